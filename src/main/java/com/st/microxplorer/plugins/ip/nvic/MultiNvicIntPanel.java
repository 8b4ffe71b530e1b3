package com.st.microxplorer.plugins.ip.nvic;

import com.st.components.swing.ActionDoneListener;
import com.st.microxplorer.mcu.GPIOService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mxsystem.MxSystem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Panel stacking vertically the NVIC interrupt panels of an IP (one per NVIC supporting its interrupts).
 */
public class MultiNvicIntPanel extends JPanel implements PropertyChangeListener{
	
	/**
	 * list of NVIC interrupt panels that can be displayed
	 */
	protected List<NvicIntPanel> listOfNvicIntPanels = new ArrayList<>();

	/**
	 * IP related to this multiNvicIntPanel
	 */
	protected IP ip ;

	/**
	 * flag used by GPIO IP when EXTI interrupts are used. This flag is used to check if vector table must be updated or not
	 */
	protected boolean saveData;
	
	/**
	 * Registers with the global MxSystem so pin context changes reach this panel. It stays
	 * registered until an owner removes it, as Nvic.cleanNvicPanelResources does.
	 */
	public MultiNvicIntPanel(IP ip) {
		setLayout( new BoxLayout(this, BoxLayout.Y_AXIS ));
		this.ip = ip ;
		MxSystem.getMxSystem().addPropertyChangeListener(this);
	}
	
	/**
	 * add an {@link NvicIntPanel} in {@link MultiNvicIntPanel}
	 * @param nvicIntPanel : NvicIntPanel to add in this panel
	 */
	public void addNvicIntPanel(NvicIntPanel nvicIntPanel) {
		// Each panel is added both to the Swing layout and to the list. clear() removes both, so
		// the two stay in step.
		this.add(nvicIntPanel);
		listOfNvicIntPanels.add(nvicIntPanel) ;		
	}
	
	/**
	 * @return list of NvicIntPanel {@link List<NvicIntPanel>}
	 */
	public List<NvicIntPanel> getNvicIntPanel() {
		return listOfNvicIntPanels ;
	}

	/**
	 * Calls the corresponding method of each NvicIntPanel : Cancel, Apply, OK, Update, Restore
	 * @param action : OK , APPLY, etc.
	 */
	public void done(Object action) {
		for(NvicIntPanel curIntPanel : listOfNvicIntPanels) {
			// Unknown actions are ignored. A null action throws only when at least one panel
			// exists, because equals is called inside the loop.
			if ( action.equals(ActionDoneListener.CANCEL)) {
				curIntPanel.cancel() ;
			}
			else if(action.equals(ActionDoneListener.APPLY)) {
				curIntPanel.apply() ;
			}
			else if(action.equals(ActionDoneListener.OK)) {
				curIntPanel.ok() ;
			}
			else if(action .equals(ActionDoneListener.UPDATE)) {
				curIntPanel.update() ;
			}
			else if(action .equals(ActionDoneListener.RESTORE)) {
				curIntPanel.restoreDefault() ;
			}
		}
	}

	/**
	 * set flag saveData
	 * saveData set by done methods used by GPIO IP to handle EXTI interrupts
	 * @param saveData : boolean value (true/false)
	 */
	public void saveVectors(boolean saveData) {
		this.saveData = saveData;
		for(NvicIntPanel curIntPanel : listOfNvicIntPanels) {
			// Pushes the flag into the table of every existing panel. Panels created later by
			// updateAndAddNewIntPanel receive saveData through their constructor instead.
			curIntPanel.nvicTableInterrupts.bSaveVectors = saveData;
		}
	}

	public void clear() {
		this.removeAll();
		listOfNvicIntPanels.clear();
	}

	public boolean isEmpty() {
		return (listOfNvicIntPanels.size() == 0 ) ;
	}

	public void updateAndAddNewIntPanel() {
		List<NvicIntPanel> listOfNewPanels = new ArrayList<>() ;
		// For each NVIC that supports this instance, an existing panel is updated and a missing
		// one is created. Panels whose NVIC no longer supports the instance are kept as they are.
		for(NVICService curNvic : ip.getNVICServiceList()) {
			if(curNvic.isInterruptSupported(ip.getInstanceName())) {
				boolean found = false ;
				for(NvicIntPanel curIntPane : listOfNvicIntPanels) {
					if(curIntPane.nvic.equals(curNvic)) {
						found = true ;
						curIntPane.update() ;
						break;	
					}
				}
				if(!found) {
					// GPIO panels follow the current saveData flag; panels of other IPs always get
					// true.
					NvicIntPanel myPanel = new NvicIntPanel(ip.getInstanceName(),curNvic, (ip instanceof GPIOService)? saveData:true ) ;
					this.add(myPanel) ;
					listOfNewPanels.add(myPanel) ;
				}
			}
		}
		if(!listOfNewPanels.isEmpty()) {
			listOfNvicIntPanels.addAll(listOfNewPanels) ;
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if((evt.getSource() instanceof Mcu)||(evt.getSource() instanceof MxSystem)) {
			String evtName = evt.getPropertyName();
			switch(evtName) {
			case "EventMcuChangePinContext":
				// Only GPIO IPs react, since their interrupts can appear through pin configuration
				// changes.
				if(ip instanceof GPIOService) {
					//Update Nvic detailed panel and add a panel if new interrupt appeared
					//thanks to pin configuration updates
					updateAndAddNewIntPanel();
				}
				break;
			default: //do nothing
			}
		}
	}
	
}
