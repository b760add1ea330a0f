package com.melnonex.livesportsat.data.model;

/**
 * One drawer entry: its name, an optional icon address and the screen it opens.
 */
public class NavigationItem {
    private String name;
    private String image;
    /**
     * The screen to open, one of MainActivity's screen constants, not the entry's place in the
     * list.
     */
    private int position;

    public NavigationItem(String name, String image, int position) {
        this.name = name;
        this.image = image;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getPosition() {
        return position;
    }
}
