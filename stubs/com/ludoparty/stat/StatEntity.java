package com.ludoparty.stat;

/**
 * Part of the stand-in for the stat library (not served): the fields of one stat event.
 */
public class StatEntity {

    private String action;
    private String label;
    private String refer;
    private String extra;
    private String extra1;
    private String extra2;
    private String extra3;

    public StatEntity() {
    }

    public StatEntity(String label) {
        this.label = label;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    @Override
    public String toString() {
        return "action=" + action + " label=" + label + " refer=" + refer + " extra=" + extra
                + " extra1=" + extra1 + " extra2=" + extra2 + " extra3=" + extra3;
    }
}
