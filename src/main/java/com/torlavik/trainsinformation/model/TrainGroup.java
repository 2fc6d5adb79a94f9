package com.torlavik.trainsinformation.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Begin {class TrainGroup}
 *
 * Train list within a group.
 **/
public class TrainGroup implements Serializable {

    private String groupName;
    private int totalCount;
    private ArrayList<TrainDetails> trains;
    private String groupCode;
    private int sortOrder;

    /**
     * This is a constructor method
     */
    public TrainGroup(String groupName, String groupCode, int totalCount, ArrayList<TrainDetails> trains, int sortOrder) {
        this.groupName = groupName;
        // totalCount is stored separately from trains and is never derived from its size, so the
        // two can disagree; a null trains list with a count of 3 is accepted.
        this.totalCount = totalCount;
        // The list is kept by reference, so later changes the caller makes to it show up through
        // getTrains.
        this.trains = trains;
        this.groupCode = groupCode;
        this.sortOrder = sortOrder;
    }

    /**
     * This method returns the sort order value
     * @return sort order
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * This method is getter method of getGroupName
     *
     * @return return groupName value
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * This method is getter method of getTotalCount
     *
     * @return return total count value
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * This method is getter method of getTrains
     *
     * @return return trains
     */
    public ArrayList<TrainDetails> getTrains(){
        // Returns the same list object that was stored, so callers that modify it also change this
        // group.
        return trains;
    }
}/** End of the class {@link TrainGroup} **/
