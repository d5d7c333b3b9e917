package it.neokree.materialtabs;

/**
 * Stand-in for the MaterialTabs library's it.neokree.materialtabs.MaterialTab: a tab, known by
 * its position in the tab bar.
 */
public class MaterialTab {
    private final int position;

    public MaterialTab(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
