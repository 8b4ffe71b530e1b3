// Stand-in of the host program: not the host's code, only what the NVIC plug-in calls.
package com.st.microxplorer.mcu;

/**
 * An interrupt vector of an NVIC and the IP instance it belongs to.
 */
public class NvicVector implements Cloneable {
    private final String name;
    private final String comment;
    private final String ipInstanceName;
    private int rank;
    private final boolean codeOutsideMspInit;
    private boolean enabled = false;

    public NvicVector(String name, String comment, String ipInstanceName, int rank, boolean codeOutsideMspInit) {
        this.name = name;
        this.comment = comment;
        this.ipInstanceName = ipInstanceName;
        this.rank = rank;
        this.codeOutsideMspInit = codeOutsideMspInit;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public String getIpInstanceName() {
        return ipInstanceName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isCodeOutsideMspInit() {
        return codeOutsideMspInit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public NvicVector clone() {
        try {
            return (NvicVector) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
