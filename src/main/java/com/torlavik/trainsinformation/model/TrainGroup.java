package com.torlavik.trainsinformation.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Begin {class TrainGroup}
 *
 * The stops of one run of the train, which starts on startDate.
 **/
public class TrainGroup implements Serializable {

    private String startDate;
    private int startDayDiff;
    private ArrayList<TrainDetails> stops;
    private String currentStation;
    private int currentIndex;

    /**
     * This is a constructor method
     */
    public TrainGroup(String startDate, String currentStation, int startDayDiff, ArrayList<TrainDetails> stops, int currentIndex) {
        this.startDate = startDate;
        this.startDayDiff = startDayDiff;
        // The list is kept by reference, so later changes the caller makes to it show up through
        // getStops.
        this.stops = stops;
        this.currentStation = currentStation;
        this.currentIndex = currentIndex;
    }

    /**
     * This method returns the index of the current station
     * @return current station index
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * This method is getter method of getStartDate
     *
     * @return return the start date
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * This method is getter method of getStartDayDiff
     *
     * @return return the start day's difference from today
     */
    public int getStartDayDiff() {
        return startDayDiff;
    }

    /**
     * This method is getter method of getStops
     *
     * @return return the stops
     */
    public ArrayList<TrainDetails> getStops(){
        // Returns the same list object that was stored, so callers that modify it also change this
        // group.
        return stops;
    }
}/** End of the class {@link TrainGroup} **/
