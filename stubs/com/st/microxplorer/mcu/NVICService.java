// Stand-in of the host program: not the host's code, only what the NVIC plug-in calls.
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The NVIC IP of the MCU: it holds the interrupt vectors and is its own NVIC.
 */
public class NVICService extends IP {
    private final List<NvicVector> vectors = new ArrayList<NvicVector>();
    /** Instances the host marked in error. */
    private final Set<String> errors = new HashSet<String>();
    private int rankMax = 0;

    public NVICService(String instanceName) {
        super(instanceName);
        nvics.add(this);
    }

    public String getName() {
        return getInstanceName();
    }

    public void addVector(NvicVector vector) {
        vectors.add(vector);
    }

    /**
     * @param instance an IP instance name; the NVIC's own name gives all its vectors
     * @return a new list of the vectors of that instance, in the NVIC's order
     */
    public List<NvicVector> getVectors(String instance) {
        List<NvicVector> ret = new ArrayList<NvicVector>();
        for (NvicVector vector : vectors) {
            if (getName().equals(instance) || vector.getIpInstanceName().equals(instance)) {
                ret.add(vector);
            }
        }
        return ret;
    }

    public boolean isInterruptSupported(String instance) {
        return !getVectors(instance).isEmpty();
    }

    /** @param instance an IP instance name, or null for any */
    public boolean isNVICConfigured(String instance) {
        for (NvicVector vector : (instance == null) ? vectors : getVectors(instance)) {
            if (vector.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    /** @param instance an IP instance name, or null for any */
    public boolean isNVICError(String instance) {
        return (instance == null) ? !errors.isEmpty() : errors.contains(instance);
    }

    public void setNVICError(String instance, boolean error) {
        if (error) {
            errors.add(instance);
        } else {
            errors.remove(instance);
        }
    }

    public void setInterruptParameters(String name, int rank) {
        for (NvicVector vector : vectors) {
            if (vector.getName().equals(name)) {
                vector.setRank(rank);
            }
        }
    }

    /** @return a new list of the vectors whose code is generated outside MSP Init */
    public List<NvicVector> getOutsideMspInitVectors() {
        List<NvicVector> ret = new ArrayList<NvicVector>();
        for (NvicVector vector : vectors) {
            if (vector.isCodeOutsideMspInit()) {
                ret.add(vector);
            }
        }
        return ret;
    }

    public void setRankMax(int rankMax) {
        this.rankMax = rankMax;
    }

    public int getRankMax() {
        return rankMax;
    }

    /** This stand-in keeps no parameter cache. */
    public void clearRefParameterCache() {
    }
}
