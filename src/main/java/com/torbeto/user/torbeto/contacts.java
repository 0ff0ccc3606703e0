package com.torbeto.user.torbeto;

/**
 * One bank of the bank lists in addben: its name, its id (no) and the login key it was loaded
 * with.
 */
public class contacts {
    String name, no, key;

    public String getName() {
        return name;
    }
}
