/*
 * Mutable holder pairing an int id and a title with a Boolean state.
 */
package com.zensavel.mobile.datamodel;

public class ABChipStateModel {
    private int id;
    private String title;
    /**
     * Boxed Boolean: it is null after the no-arg constructor, and unboxing null, as in if
     * (getState()), throws NullPointerException.
     */
    private Boolean state;

    public ABChipStateModel() {

    }

    public ABChipStateModel(int id, String title, Boolean state) {
        this.id = id;
        this.title = title;
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public Boolean getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
