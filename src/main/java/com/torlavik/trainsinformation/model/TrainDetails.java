package com.torlavik.trainsinformation.model;

import java.io.Serializable;

/**
 * Begin {class TrainDetails}
 **/
public class TrainDetails implements Serializable {

    /**
     * Every field is set only by the constructor and there are no setters, so a value can change
     * only by building a new instance.
     */
    private String trainNo;
    private String stationName;
    private Integer arrivalDelay;
    private Integer departureDelay;
    private String journeyDate;
    private String distance;
    private String scheduledArrival;
    private String actualArrival;
    private String scheduledDeparture;
    private String actualDeparture;
    private String platform;
    private String actualArrivalDate;
    private Boolean currentStop;
    private Boolean  arrived;
    private Boolean departed;

    /**
     * This is a constructor method
     */
    public TrainDetails(String trainNo, String stationName, Integer arrivalDelay,
                        Integer departureDelay, String journeyDate, String scheduledArrival,
                        String actualArrival, String scheduledDeparture, String actualDeparture,
                        String platform, String distance, String actualArrivalDate,
                        Boolean currentStop, Boolean arrived, Boolean departed){
        // Each argument is stored as given, with no null check or copy, so any of these fields may
        // be null; the Boolean and Integer getters then return null rather than false or zero.
        this.trainNo = trainNo;
        this.stationName = stationName;
        // arrivalDelay and departureDelay are kept as separate boxed values and no range is
        // enforced here.
        this.arrivalDelay = arrivalDelay;
        this.departureDelay = departureDelay;
        this.journeyDate = journeyDate;
        // The constructor takes distance after platform, not beside journeyDate, so callers
        // passing arguments by position must follow the parameter order rather than the field
        // order.
        this.distance = distance;
        this.scheduledArrival = scheduledArrival;
        this.actualArrival = actualArrival;
        this.scheduledDeparture = scheduledDeparture;
        this.actualDeparture = actualDeparture;
        this.platform = platform;
        this.actualArrivalDate = actualArrivalDate;
        // currentStop, arrived and departed are three independent flags; nothing here ties
        // one to another.
        this.currentStop = currentStop;
        this.arrived = arrived;
        this.departed = departed;
    }

    /**
     * This method is getter method of getDeparted
     *
     * @return return departed
     */
    public Boolean getDeparted() {
        // Callers that unbox this result, for example in an if statement, get a
        // NullPointerException when the constructor received null.
        return departed;
    }

    /**
     * This method is getter method of getCurrentStop
     *
     * @return return currentStop value
     */
    public Boolean getCurrentStop() {
        return currentStop;
    }

    /**
     * This method is getter method of getActualArrivalDate
     *
     * @return return actualArrivalDate value
     */
    public String getActualArrivalDate() {
        return actualArrivalDate;
    }

    /**
     * This method is getter method of getActualArrival
     *
     * @return return actualArrival value
     */
    public String getActualArrival() {
        return actualArrival;
    }

    /**
     * This method is getter method of getActualDeparture
     *
     * @return return actualDeparture value
     */
    public String getActualDeparture() {
        return actualDeparture;
    }

    /**
     * This method is getter method of getDistance
     *
     * @return return distance value
     */
    public String getDistance() {
        return distance;
    }

    /**
     * This method is getter method of getTrainNo
     *
     * @return return trainNo value
     */
    public String getTrainNo() {
        return trainNo;
    }

    /**
     * This method is getter method of getStationName
     *
     * @return return stationName value
     */
    public String getStationName() {
        return stationName;
    }

    /**
     * This method is getter method of getArrivalDelay
     *
     * @return return arrivalDelay value
     */
    public Integer getArrivalDelay() {
        return arrivalDelay;
    }

    /**
     * This method is getter method of getDepartureDelay
     *
     * @return return departureDelay value
     */
    public Integer getDepartureDelay() {
        return departureDelay;
    }

    /**
     * This method is getter method of getJourneyDate
     *
     * @return return journeyDate value
     */
    public String getJourneyDate() {
        return journeyDate;
    }

    /**
     * This method is getter method of getScheduledArrival
     *
     * @return return scheduledArrival value
     */
    public String getScheduledArrival() {
        return scheduledArrival;
    }

    /**
     * This method is getter method of getScheduledDeparture
     *
     * @return return scheduledDeparture value
     */
    public String getScheduledDeparture() {
        return scheduledDeparture;
    }

    /**
     * This method is getter method of getPlatform
     *
     * @return return actualArrival value
     */
    public String getPlatform() {
        return platform;
    }
}/** End of the class {@link TrainDetails} **/
