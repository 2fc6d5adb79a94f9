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
    private String trainName;
    private String trainNumber;
    private Integer departureHour;
    private Integer departureMinute;
    private String originStation;
    private String runDays;
    private String destinationStation;
    private String platform;
    private String classCode;
    private String fareType;
    private String remarks;
    private String frequency;
    private Boolean reservable;
    private Boolean  active;
    private Boolean ticketAvailable;

    /**
     * This is a constructor method
     */
    public TrainDetails(String trainName, String trainNumber, Integer departureHour,
                        Integer departureMinute, String originStation, String destinationStation,
                        String platform, String classCode, String fareType, String remarks,
                        String runDays, String frequency, Boolean reservable, Boolean active,
                        Boolean ticketAvailable){
        // Each argument is stored as given, with no null check or copy, so any of these fields may
        // be null; the Boolean and Integer getters then return null rather than false or zero.
        this.trainName = trainName;
        this.trainNumber = trainNumber;
        // departureHour and departureMinute are kept as separate boxed values and no range is
        // enforced here, so a caller can store an hour of 25 or a minute of 75.
        this.departureHour = departureHour;
        this.departureMinute = departureMinute;
        this.originStation = originStation;
        // The constructor takes runDays after remarks, not beside originStation, so callers
        // passing arguments by position must follow the parameter order rather than the field
        // order.
        this.runDays = runDays;
        this.destinationStation = destinationStation;
        this.platform = platform;
        this.classCode = classCode;
        this.fareType = fareType;
        this.remarks = remarks;
        this.frequency = frequency;
        // reservable, active and ticketAvailable are three independent flags; nothing here ties
        // one to another, so an inactive train can still report a ticket as available.
        this.reservable = reservable;
        this.active = active;
        this.ticketAvailable = ticketAvailable;
    }

    /**
     * This method is getter method of getTicketAvailable
     *
     * @return retuen ticketAvaiable
     */
    public Boolean getTicketAvailable() {
        // Callers that unbox this result, for example in an if statement, get a
        // NullPointerException when the constructor received null.
        return ticketAvailable;
    }

    /**
     * This method is getter method of getReservable
     *
     * @return retuen Reserve value
     */
    public Boolean getReservable() {
        return reservable;
    }

    /**
     * This method is getter method of getFrequency
     *
     * @return retuen frequency value
     */
    public String getFrequency() {
        return frequency;
    }

    /**
     * This method is getter method of getPlatform
     *
     * @return retuen platfom value
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * This method is getter method of getFareType
     *
     * @return retuen fareType value
     */
    public String getFareType() {
        return fareType;
    }

    /**
     * This method is getter method of getRunDays
     *
     * @return retuen rundays value
     */
    public String getRunDays() {
        return runDays;
    }

    /**
     * This method is getter method of getTrainName
     *
     * @return retuen trainName value
     */
    public String getTrainName() {
        return trainName;
    }

    /**
     * This method is getter method of getTrainNumber
     *
     * @return retuen trainNumber value
     */
    public String getTrainNumber() {
        return trainNumber;
    }

    /**
     * This method is getter method of getDepartureHour
     *
     * @return retuen departureHour value
     */
    public Integer getDepartureHour() {
        return departureHour;
    }

    /**
     * This method is getter method of getDepartureMinute
     *
     * @return retuen departureMinute value
     */
    public Integer getDepartureMinute() {
        return departureMinute;
    }

    /**
     * This method is getter method of getOriginStation
     *
     * @return retuen origin station value
     */
    public String getOriginStation() {
        return originStation;
    }

    /**
     * This method is getter method of getDestinationStation
     *
     * @return retuen destination station value
     */
    public String getDestinationStation() {
        return destinationStation;
    }

    /**
     * This method is getter method of getClassCode
     *
     * @return retuen classcode value
     */
    public String getClassCode() {
        return classCode;
    }

    /**
     * This method is getter method of getRemarks
     *
     * @return retuen remarks value
     */
    public String getRemarks() {
        return remarks;
    }
}/** End of the class {@link TrainDetails} **/
