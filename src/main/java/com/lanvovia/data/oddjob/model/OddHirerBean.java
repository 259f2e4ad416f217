package com.lanvovia.data.oddjob.model;

/** Job offered for forwarding (TransmitOddMarketDialog). */
public class OddHirerBean {
    public String postName;
    public String postType;
    public double price;
    public String jobMeterUnitName;
}
