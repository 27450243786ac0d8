package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * One alternative in a no-result search reply (another route's buses, or a flight on the route);
 * CrossSellViewModel turns it into the page's AlternateBusesDataModel / AlternateFlightsDataModel,
 * whose fields it carries under the same JSON names.
 */
public class AlternateCrossSellServiceDetails implements Serializable {

  private String busesCountTxt;
  private String cheapestFare;
  private String day;
  private String destination;
  private String destinationId;
  private String journeyDate;
  private String month;
  private String offerTxt;
  private String source;
  private String sourceId;
}
