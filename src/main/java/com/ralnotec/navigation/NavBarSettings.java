/*
 * Package-private holder describing the navigation bar for one screen: a title, an optional header
 * view, and flags for the timer, the title image and an in-travel indicator. BuyFlow builds one on
 * each setTitle call with the five-argument constructor and passes it to
 * NavigationManager.setNavBarSettings. Getters exist here only for the title, the optional view
 * and the timer flag.
 */
package com.ralnotec.navigation;

import android.view.View;

class NavBarSettings{

    private String title;
    private View optionalView;
    private boolean timerVisible;
    private boolean inTravelVisible;
    private boolean titleImageVisible;


    /**
     * The one-argument form leaves optionalView null and titleImageVisible false, which are Java's
     * field defaults.
     */
    public NavBarSettings(String title){
        super();
        this.title = title;
        this.timerVisible = false;
        this.inTravelVisible = false;
    }

    /**
     * Argument order differs from field order: titleImageVisible comes before inTravelVisible.
     */
    public NavBarSettings(String title, View optionalView, boolean timerVisible, boolean titleImageVisible, boolean inTravelVisible){
        super();
        this.title = title;
        this.optionalView = optionalView;
        this.timerVisible = timerVisible;
        this.titleImageVisible = titleImageVisible;
        this.inTravelVisible = inTravelVisible;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public View getOptionalView() {
        return optionalView;
    }

    public void setOptionalView(View optionalView) {
        this.optionalView = optionalView;
    }

    public boolean isTimerVisible() {
        return timerVisible;
    }

    public void setTimerVisible(boolean timerVisible) {
        this.timerVisible = timerVisible;
    }

    public void setInTravelVisible(boolean inTravelVisible) {
        this.inTravelVisible = inTravelVisible;
    }

    public void setTitleImageVisible(boolean titleImageVisible) {
        this.titleImageVisible = titleImageVisible;
    }
}
