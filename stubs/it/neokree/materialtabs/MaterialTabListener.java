package it.neokree.materialtabs;

/**
 * Stand-in for the MaterialTabs library's it.neokree.materialtabs.MaterialTabListener: told when
 * a tab is selected, selected again or left.
 */
public interface MaterialTabListener {
    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
