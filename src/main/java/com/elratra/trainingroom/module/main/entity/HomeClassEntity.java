/*
 * Node of a category tree. Each node has an id and a name and can hold three children of its own
 * type, main, medicine and college, so data can nest to any depth.
 */
package com.elratra.trainingroom.module.main.entity;

public class HomeClassEntity {

    private int id;
    private String name;
    /**
     * A child that was never set stays null, so callers must null-check before walking down.
     */
    private HomeClassEntity main;
    private HomeClassEntity medicine;
    private HomeClassEntity college;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMain(HomeClassEntity main) {
        this.main = main;
    }

    public void setMedicine(HomeClassEntity medicine) {
        this.medicine = medicine;
    }

    public void setCollege(HomeClassEntity college) {
        this.college = college;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public HomeClassEntity getMain() {
        return main;
    }

    public HomeClassEntity getMedicine() {
        return medicine;
    }

    public HomeClassEntity getCollege() {
        return college;
    }
}
