package com.st.microxplorer.plugins.ip.nvic;

import com.st.components.swing.ActionDoneListener;
import com.st.microxplorer.mcu.GPIOService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.util.CommonComponent;
import com.st.microxplorer.util.CommonComponentProvider;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * NVIC IP Configuration plugin
 */
public class  Nvic extends IPUIPlugin implements PropertyChangeListener, CommonComponentProvider, ActionDoneListener {

    /**
     * Logger class that keeps the information about log
     */
    static final Logger log = Logger.getLogger(Nvic.class.getName());

    /**
     * Maps each IP to the panel last built for it; done and setSaveData look panels up here.
     * Calling getCommonComponent again for the same IP replaces the entry.
     */
    private HashMap<IP, MultiNvicIntPanel> panels = new HashMap<IP, MultiNvicIntPanel>();
    /** Tabbed panel returned by getUI */
    private NvicTabbedPanel tabs = null ;

    /**
     * flag used by GPIO IP when EXTI interrupts are used. This flag is used to check if vector table must be updated or not
     */
    protected boolean saveData = true ;
    /**
     * multi nvic panels containing all NvicIntPanel (one nvic / IP or one nvic / EXTI IP config)
     */
    MultiNvicIntPanel multiNvicsPanel = null;

    /**
     * Constructor of {@link Nvic}.
     * Registers this plugin as provider of the NVIC common component.
     */
    public Nvic() {
        // Registers this plugin as the provider for the "NVIC" key.
        CommonComponent.addProvider("NVIC", this);
    }

    /**
     * This function creates and returns all the graphical elements to be displayed when this plug-in is enable.
     *
     * @return a component with the request informations, or null if the IP is not an NVIC
     */
    @Override
    public Component getUI() {
        if (ip instanceof NVICService) {
            // Only the first call passes true. Later calls clean up the previous tabbed panel
            // before replacing it.
            boolean is1stNvicInstance = true ;
            if (tabs != null) {
                is1stNvicInstance = false ;
                tabs.cleanUp();
            }
            final NVICService nvic = ((NVICService) ip);
            tabs = new NvicTabbedPanel(this, super.getParent() , nvic, is1stNvicInstance);
            return tabs ;
        } else {
            return null;
        }
    }

    /**
     * Detaches only the current multiNvicsPanel and its sub-panels from MxSystem; panels built
     * earlier and still held in the map are not touched here.
     */
    void cleanNvicPanelResources(){
        if(multiNvicsPanel!=null){
            for(NvicIntPanel curIntPanel : multiNvicsPanel.getNvicIntPanel()) {
                MxSystem.getMxSystem().removePropertyChangeListener(curIntPanel);
            }
            MxSystem.getMxSystem().removePropertyChangeListener(multiNvicsPanel);
        }
    }

    /*-- Common Component --*/
    /**
     * Create NVIC interrupt panel used as common component of an IP.
     * @param ip : IP {@link IP} to configure
     * @return {@link Component}
     */
    @Override
    public Component getCommonComponent(IP ip) {
        try {
            // The previous panel is detached first, because the new MultiNvicIntPanel registers
            // its own listener.
            cleanNvicPanelResources();

            multiNvicsPanel = new MultiNvicIntPanel(ip) ;

            // IPs forced into both TZ contexts, and GPIO IPs, get one panel per supporting NVIC.
            // Every other IP uses the single NVIC returned by getNVICService.
            if(ip.isForcedSetInBothTZContexts() || (ip instanceof GPIOService)) {
                for(NVICService curNvic : ip.getNVICServiceList()) {
                    if(curNvic.isInterruptSupported(ip.getInstanceName())) {
                        NvicIntPanel myPanel = new NvicIntPanel(ip.getInstanceName(),curNvic, (ip instanceof GPIOService)? this.saveData:true ) ;
                        multiNvicsPanel.addNvicIntPanel(myPanel);
                    }
                }
                if(!multiNvicsPanel.isEmpty()) {
                    panels.put(ip, multiNvicsPanel);
                    return multiNvicsPanel;
                }
                else {
                    // When no NVIC supports the instance, nothing is stored in the map, so done
                    // and setSaveData skip this IP.
                    return null ;
                }
            }
            NVICService nvicService = ip.getNVICService(ip);

            if (!nvicService.isInterruptSupported(ip.getInstanceName())) {
                return null;
            }
            NvicIntPanel myPanel = new NvicIntPanel(ip.getInstanceName(),nvicService, (ip instanceof GPIOService)? this.saveData:true ) ;
            multiNvicsPanel.addNvicIntPanel(myPanel);
            panels.put(ip,multiNvicsPanel);
            return multiNvicsPanel;
        } catch (Exception e) {
            // Any failure while building is logged as an error with its cause, and the method returns null.
            log.error("Exception occured at getCommonComponent(" + ip.getInstanceName() + "): " + e.getMessage(), e);
        }
        return null;

    }

    /**
     * Method getCommonComponentPropertyChangeFirer.
     * @param ip IP
     *
     */
    @Override
    public Component getCommonComponentPropertyChangeFirer(IP ip) {
        return null;
    }

    /**
     * @return this plugin as {@link ActionDoneListener}
     */
    public ActionDoneListener getActionDoneListener() {
        return this ;
    }

    /**
     * Forwards the action to the interrupt panels of the given IP : Cancel, Apply, OK, etc
     * @param action : OK , APPLY, etc.
     * @param curip : IP
     */
    public void done(Object action, Object curip) {
        MultiNvicIntPanel curPanel = panels.get(curip);
        if(curPanel!=null) {
            curPanel.done(action );
        }
    }

    /**
     * Sets the flag telling whether the vector table (NVIC) must be updated, and forwards it to the
     * interrupt panels of the given IP.
     * @param saveData
     * @param curip : IP
     */
    public void setSaveData(boolean saveData, IP curip) {
        // The flag is kept even when no panel exists yet for curip, so GPIO panels created later
        // start with it.
        this.saveData = saveData ;
        MultiNvicIntPanel curPanel = panels.get(curip);
        if(curPanel!=null) {
            curPanel.saveVectors(this.saveData);
        }
    }

    @Override
    public void setConfigurationState() {
        // A null IP asks for the state of this plugin's own NVIC.
        mState = getCommonComponentState(null);
    }

    /**
     * return state of an IP's NVIC
     * @param ip
     * @return String containing states {"Error", "CONFIGURED", "NOT_CONFIGURED" , "NOT_USED"}
     */
    @Override
    public String getCommonComponentState(IP ip) {
        // Return the state of the configuration of the NVIC
        if (ip == null) {
            if (this.ip instanceof NVICService) {
                final NVICService nvic = (NVICService) this.ip;

                if (nvic.isNVICError(null)) {
                    return "Error";
                } else if (!nvic.isNVICConfigured(null)) {
                    return "NOT_CONFIGURED";
                } else {
                    return "CONFIGURED";
                }
            } else {
                return "NOT_USED";
            }
        } else {
            // For a given IP only "Error" or "CONFIGURED" can be returned.
            NVICService nvic = ip.getNVICService(ip);
            if(nvic.isNVICError(ip.getInstanceName())){
                return "Error";
            } else {
                return "CONFIGURED";
            }
        }
    }

    /**
     * check if an IP has a NVIC interrupt panel
     * @param curip : IP {@link IP}
     * @return true (if NVIC interrupt panel is created for IP) or false
     */
    @Override
    public boolean isCommonComponentSupported(IP curip) {
        //check if panel can exist for IP 
        if(curip.getNVICService(curip).isInterruptSupported(curip.getInstanceName())) {
            return true ;
        }
        return false ;
    }

    @Override
    public void done(Object o, Object o1, Object o2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Refreshes the tabbed panel when the pin context changes
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ((evt.getSource() instanceof Mcu) || (evt.getSource() instanceof MxSystem)) {
            String eventName = evt.getPropertyName();
            switch (eventName) {
            case "EventMcuChangePinContext":
                if (this.tabs != null) {
                    this.tabs.refresh() ;
                }
                break;
            default: // nothing to do
            }
        }
    }

    @Override
    public void onEnable() {
        super.onEnable();
        // Added on enable and removed in onDisable together with the sub-panel listeners.
        MxSystem.getMxSystem().addPropertyChangeListener(this);
    }

    @Override
    public void onDisable() {
        super.onDisable();
        if (tabs != null) {
            tabs.onLostFocus();
        }
        //Remove propertyChangeListener of sub-panels before disabling UI
        MxSystem.getMxSystem().removePropertyChangeListener(this);
        cleanNvicPanelResources();
    }

    @Override
    public void clearGraphicListeners(Component ipPluginUI) {
        //Release graphical listeners to avoid memory leak
        if(tabs!=null) {
            tabs.onLostFocus();
        }
    }
}
