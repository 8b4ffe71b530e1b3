/*
 * Builds a small MCU model by hand and shows the NVIC plug-in inside a host-like frame. One NVIC
 * holds three vectors, and a second NVIC starts empty; USART1 sits on the first, and GPIO sits on
 * both. Three panels show the plug-in's own UI and the NVIC component for USART1 and for GPIO,
 * each with OK, Apply and Cancel buttons that go through the plug-in's ActionDoneListener and then
 * refresh the state label. A bottom button adds a GPIO vector to the second NVIC and fires the
 * pin-context event, so the listening panels reload.
 */
import com.st.components.swing.ActionDoneListener;
import com.st.microxplorer.mcu.GPIOService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.NvicVector;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.nvic.Nvic;
import com.st.microxplorer.util.CommonComponent;
import com.st.microxplorer.util.CommonComponentProvider;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Does the host's part: a small MCU, the NVIC plug-in loaded on it, and the host's buttons.
 */
public class NvicExample {
    public static void main(String[] args) {
        // Swing components are created and touched only on the event dispatch thread, so the whole
        // frame is built there.
        SwingUtilities.invokeLater(NvicExample::show);
    }

    private static void show() {
        final NVICService nvic = new NVICService("NVIC");
        nvic.addVector(new NvicVector("USART1_IRQn", "USART1 global interrupt", "USART1", 3, true));
        nvic.addVector(new NvicVector("TIM2_IRQn", "TIM2 global interrupt", "TIM2", 1, true));
        // EXTI0 is created disabled, so it shows unticked in the GPIO panel until a tick is
        // applied.
        nvic.addVector(new NvicVector("EXTI0_IRQn", "EXTI line0 interrupt", "GPIO", 2, false));
        final NVICService nvic2 = new NVICService("NVIC2");
        IP usart1 = new IP("USART1", nvic);
        // GPIO spans both NVICs, but it gets a panel only for an NVIC that holds one of its
        // vectors, so at start it has one panel.
        GPIOService gpio = new GPIOService("GPIO", nvic, nvic2);

        final Nvic plugin = new Nvic();
        // The plug-in's IP must be an NVIC for getUI to return the tabbed panel; another IP would
        // make it null.
        plugin.setIP(nvic);
        // While enabled, the plug-in refreshes its tabs on pin-context events.
        plugin.onEnable();

        final JFrame frame = new JFrame("NVIC plug-in");
        final JLabel state = new JLabel();
        plugin.setParent(frame);
        JPanel panels = new JPanel(new GridLayout(1, 3));
        panels.add(hostPanel(plugin, plugin.getUI(), nvic, state));
        CommonComponentProvider provider = CommonComponent.getProvider("NVIC");
        panels.add(hostPanel(plugin, provider.getCommonComponent(usart1), usart1, state));
        panels.add(hostPanel(plugin, provider.getCommonComponent(gpio), gpio, state));

        JButton pins = new JButton("Pin configuration: add EXTI1 on NVIC2");
        pins.addActionListener(e -> {
            // Adding the vector alone changes no table, because each table copies its rows on
            // update.
            nvic2.addVector(new NvicVector("EXTI1_IRQn", "EXTI line1 interrupt", "GPIO", 1, false));
            // The event makes the GPIO component reload and add a panel for NVIC2, which now holds
            // a GPIO vector.
            MxSystem.getMxSystem().firePropertyChange("EventMcuChangePinContext");
            // The new panel needs room, so the frame is packed again.
            frame.pack();
        });
        // Run once before showing, so the label has text from the start.
        showState(plugin, state);

        frame.add(panels, BorderLayout.CENTER);
        frame.add(state, BorderLayout.NORTH);
        frame.add(pins, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    /** The plug-in's component for an IP with the host's OK, Apply and Cancel buttons. */
    private static JPanel hostPanel(final Nvic plugin, Component ui, final IP ip, final JLabel state) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(ip.getInstanceName()), BorderLayout.NORTH);
        panel.add(ui, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        // Each lambda captures its own final action string.
        for (final String action : new String[]{ActionDoneListener.OK, ActionDoneListener.APPLY, ActionDoneListener.CANCEL}) {
            JButton button = new JButton(action);
            button.addActionListener(e -> {
                // The plug-in routes the action to the component of this IP; Apply on the USART1
                // panel, for example, writes its ticks into the vectors.
                plugin.getActionDoneListener().done(action, ip);
                showState(plugin, state);
            });
            buttons.add(button);
        }
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    /** Shows the NVIC's configuration state, as the host does. */
    private static void showState(Nvic plugin, JLabel state) {
        // getState reports what this call last computed, so it must run first.
        plugin.setConfigurationState();
        state.setText("NVIC state: " + plugin.getState());
    }
}
