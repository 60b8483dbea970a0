/*
 * Models an ad configuration parsed by Gson: top-level string maps and strings, plus a map from
 * string keys to SlotObj entries. Each SlotObj holds string settings, a string list, a string map
 * and two lists of Binding entries. Each field is private with a plain getter and setter.
 * @SerializedName ties each field to a JSON key equal to its own name, so renaming a field keeps
 * the JSON key unchanged.
 */
package com.mirerex.ad.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AdConfigResult {

    /**
     * No field here has an initializer, so any key absent from the JSON makes its getter return
     * null; callers must check before iterating a map or list.
     */
    @SerializedName("initializeKey")
    private Map<String, String> initializeKey;

    @SerializedName("trueNames")
    private Map<String, String> trueNames;

    /**
     * The map keys come straight from the JSON object's keys, and Gson builds each value as a
     * SlotObj from the declared generic type.
     */
    @SerializedName("slotObj")
    private Map<String, SlotObj> slotObj;

    @SerializedName("appName")
    private String appName;
    @SerializedName("runtime")
    private String runtime;
    @SerializedName("outTime")
    private String outTime;

    public String getAppName() {
        return appName;
    }

    public Map<String, String> getInitializeKey() {
        return initializeKey;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getRuntime() {
        return runtime;
    }

    public Map<String, SlotObj> getSlotObj() {
        return slotObj;
    }

    public Map<String, String> getTrueNames() {
        return trueNames;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setInitializeKey(Map<String, String> initializeKey) {
        this.initializeKey = initializeKey;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public void setSlotObj(Map<String, SlotObj> slotObj) {
        this.slotObj = slotObj;
    }

    public void setTrueNames(Map<String, String> trueNames) {
        this.trueNames = trueNames;
    }

    @Override
    public String toString() {
        // Concatenating the maps calls their toString, which in turn calls SlotObj.toString for
        // each slotObj value.
        return "AdConfigResult{" +
                "initializeKey=" + initializeKey +
                ", trueNames=" + trueNames +
                ", slotObj=" + slotObj +
                ", appName='" + appName + '\'' +
                ", runtime='" + runtime + '\'' +
                ", outTime='" + outTime + '\'' +
                '}';
    }

    /**
     * Unlike the outer class, it implements Serializable, and so does Binding, the element type of
     * its two lists.
     */
    public static class SlotObj implements Serializable {
        @SerializedName("muteFlag")
        private String muteFlag;
        @SerializedName("mobj")
        private String mobj;
        @SerializedName("strategy")
        private String strategy;
        @SerializedName("mfg")
        private String mfg;
        @SerializedName("binding")
        private List<Binding> binding;
        @SerializedName("ordinary")
        private List<Binding> ordinary;
        @SerializedName("flow")
        private List<String> flow;

        /**
         * A separate string-to-string map alongside the single mobj string; both are filled
         * independently from their own JSON keys.
         */
        @SerializedName("mobjs")
        private Map<String, String> mobjs;

        public List<Binding> getBinding() {
            return binding;
        }

        public List<String> getFlow() {
            return flow;
        }

        public String getMfg() {
            return mfg;
        }

        public String getMobj() {
            return mobj;
        }

        public Map<String, String> getMobjs() {
            return mobjs;
        }

        public String getMuteFlag() {
            return muteFlag;
        }

        public List<Binding> getOrdinary() {
            return ordinary;
        }

        public String getStrategy() {
            return strategy;
        }

        public void setBinding(List<Binding> binding) {
            this.binding = binding;
        }

        public void setFlow(List<String> flow) {
            this.flow = flow;
        }

        public void setMfg(String mfg) {
            this.mfg = mfg;
        }

        public void setMobj(String mobj) {
            this.mobj = mobj;
        }

        public void setMobjs(Map<String, String> mobjs) {
            this.mobjs = mobjs;
        }

        public void setMuteFlag(String muteFlag) {
            this.muteFlag = muteFlag;
        }

        public void setOrdinary(List<Binding> ordinary) {
            this.ordinary = ordinary;
        }

        public void setStrategy(String strategy) {
            this.strategy = strategy;
        }

        @Override
        public String toString() {
            // Prints the fields in a fixed order. Binding declares no toString, so the binding and
            // ordinary entries print in Object's default class-name-and-hash form.
            return "SlotObj{" +
                    "muteFlag='" + muteFlag + '\'' +
                    ", mobj='" + mobj + '\'' +
                    ", binding=" + binding +
                    ", ordinary=" + ordinary +
                    ", strategy='" + strategy + '\'' +
                    ", flow=" + flow +
                    ", mfg='" + mfg + '\'' +
                    '}';
        }
    }

    public static class Binding implements Serializable {

        private String key;
        private String sort;
        private String type;

        public String getKey() {
            return key;
        }

        public String getSort() {
            return sort;
        }

        public String getType() {
            return type;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
