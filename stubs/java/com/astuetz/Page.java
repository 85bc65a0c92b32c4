/*
 * Stand-in for com.astuetz.Page, the page callback of the customized PagerSlidingTabStrip this project used
 * (no registry serves it). The strip tells it which page was selected.
 */
package com.astuetz;

public interface Page {
    void setPage(int position);
}
