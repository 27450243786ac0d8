/*
 * Holds one response: a list of service entries, filter option lists, banners, overlays, alternate
 * suggestions and a set of string flags and labels. It does no work of its own. Values arrive
 * through the fifteen-argument constructor or the setters, and leave through getters that return
 * the stored references, so a caller that changes a returned list or map changes this object too.
 * Only status, message and statusCode are combined, by getReason. Flags such as enable_pricedrop
 * are kept as strings and are never parsed or checked here.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Java serialization of an instance also writes every list, map and nested object it points to, so
 * their classes must be serializable or writeObject throws NotSerializableException. With no
 * serialVersionUID declared, the stream id is derived from the class shape, so adding or removing
 * members stops earlier streams from being read.
 */
public class ABServiceListResponse implements Serializable
{

	/**
	 * status, message, operatorUltraImages and the five filter lists from bordingPointList to
	 * travelNamesList have no setters, so within this class only the fifteen-argument constructor
	 * assigns them.
	 */
	private String status;
	private String message;
	private HashMap<String, String> operatorUltraImages;
	private String enable_pricedrop;
	private List<ABServiceDetails> serviceDetailsList;
	private HashMap<String, String> smileyOffers;
	private List<FilterModel> bordingPointList;
	private List<FilterModel> droppingPointList;
	private List<FilterModel> blockingList;
	private List<FilterModel> busTypeList;
	private List<FilterModel> travelNamesList;
	private List<FilterModel> quickFiltersList;
	/**
	 * The one public field, so code can assign it directly; its getter is named getFiterBanners,
	 * not after the field.
	 */
	public List<FilterBannerModel> fiterBannersRatings;
	/**
	 * Kept apart from serviceDetailsList; nothing here derives one from the other, so each must be
	 * set on its own.
	 */
	private List<ABServiceDetails> filteredServiceDetailsList;
	private String failureCode;
	private String statusCode;
	private String returnDiscountMessage;

	/**
	 * Counts, dates, times and on/off values in these fields are held as text; any parsing happens
	 * in the code that reads them, not here.
	 */
	private String nextDay;
	private String formated_date;
	private String journeyDate;
	/**
	 * Destination_ID and Source_ID start with a capital letter, which is why their setters assign
	 * them without a this. prefix.
	 */
	private String Destination_ID;
	private String Source_ID;
	private String busesCount;
	private String isRecentFilterEnable;
	private String recentFilterDismissTime;
	private String recentFiltersDataRemove;
	private ABInfoOverlayResponse infoOverlay;
	private ArrayList<ABInfoOverlayResponse> overlayMessages;
	private ArrayList<ABServiceDetails> alternateDates;
	private ArrayList<AlternateCrossSellServiceDetails> alternateBuses;
	private ArrayList<AlternateCrossSellServiceDetails> alternateFlights;
	private ArrayList<ABServiceDetails> topRatedOperatorList;
	private ABServiceDetails operatorFilterInfo;
	private ArrayList<ABServiceDetails> specialBanners;
	private ABServiceDetails assuredOperatorsInfo;

	private String source;
	private String destination;

	private String enableQuickFilters;
	private String tooltipMessage;
	private String enable_bustrack;
	private String returnOverride;
	private String returnDealMode;
	private String safeTBusPartnerTitle;

	private EdgeReturnOfferInfo edgeReturnOfferInfo;
	private HashMap<String, ArrayList<String>> amenityGroupIds;

	/**
	 * Leaves every field null, so each getter returns null and getReason prints the text null for
	 * each part.
	 */
	public ABServiceListResponse() {
	}

	/**
	 * Parameter order differs from field order: busTypeList and travelNamesList come before
	 * blockingList, and fiterBannersRatings follows them, so positional calls must follow this
	 * signature, not the declarations. Fields not taken here, such as source, failureCode or the
	 * alternate lists, stay null until their setters run. References are stored as given, with no
	 * copy and no null check.
	 */
	public ABServiceListResponse(String status, String message, HashMap<String, String> operatorUltraImages, String enable_pricedrop, List<ABServiceDetails> serviceDetailsList, HashMap<String, String> smileyOffers, List<FilterModel> bordingPointList, List<FilterModel> droppingPointList, List<FilterModel> busTypeList, List<FilterModel> travelNamesList, List<FilterModel> blockingList, List<FilterBannerModel> fiterBannersRatings, String returnDiscountMessage,String safeTBusPartnerTitle, String statusCode) {
		this.status = status;
		this.message = message;
		this.operatorUltraImages = operatorUltraImages;
		this.enable_pricedrop = enable_pricedrop;
		this.serviceDetailsList = serviceDetailsList;
		this.smileyOffers = smileyOffers;
		this.bordingPointList = bordingPointList;
		this.droppingPointList = droppingPointList;
		this.busTypeList = busTypeList;
		this.travelNamesList = travelNamesList;
		this.blockingList = blockingList;
		this.fiterBannersRatings = fiterBannersRatings;
		this.returnDiscountMessage=returnDiscountMessage;
		this.safeTBusPartnerTitle=safeTBusPartnerTitle;
		this.statusCode = statusCode;
	}

	/**
	 * Returns the stored list itself; adding to or removing from it alters this response.
	 */
	public ArrayList<AlternateCrossSellServiceDetails> getAlternateBuses() {
		return alternateBuses;
	}

	public ArrayList<ABServiceDetails> getAlternateDates() {
		return alternateDates;
	}

	public ArrayList<AlternateCrossSellServiceDetails> getAlternateFlights() {
		return alternateFlights;
	}

	public HashMap<String, ArrayList<String>> getAmenityGroupIds() {
		return amenityGroupIds;
	}

	public ABServiceDetails getAssuredOperatorsInfo() {
		return assuredOperatorsInfo;
	}

	public List<FilterModel> getBlockingList() {
		return blockingList;
	}

	public List<FilterModel> getBordingPointList() {
		return bordingPointList;
	}

	public List<FilterModel> getBusTypeList() {
		return busTypeList;
	}

	public String getBusesCount() {
		return busesCount;
	}

	public String getDestination() {
		return destination;
	}

	public String getDestination_ID() {
		return Destination_ID;
	}

	public List<FilterModel> getDroppingPointList() {
		return droppingPointList;
	}

	public EdgeReturnOfferInfo getEdgeReturnOfferInfo() {
		return edgeReturnOfferInfo;
	}

	public String getEnableQuickFilters() {
		return enableQuickFilters;
	}

	public String getEnable_bustrack() {
		return enable_bustrack;
	}

	/**
	 * This and getEnable_pricedrop read the same field, so both return the value last given to
	 * setEnable_pricedrop or the constructor.
	 */
	public String getEnable_priceDrop() {
		return enable_pricedrop;
	}

	public String getEnable_pricedrop() {
		return enable_pricedrop;
	}

	public String getFailureCode() {
		return failureCode;
	}

	public List<ABServiceDetails> getFilteredServiceDetailsList() {
		return filteredServiceDetailsList;
	}

	/**
	 * Returns the public fiterBannersRatings field, so a direct assignment to that field shows up
	 * here as well.
	 */
	public List<FilterBannerModel> getFiterBanners() {
		return fiterBannersRatings;
	}

	public String getFormated_date() {
		return formated_date;
	}

	public ABInfoOverlayResponse getInfoOverlay() {
		return infoOverlay;
	}

	public String getIsRecentFilterEnable() {
		return isRecentFilterEnable;
	}

	public String getJourneyDate() {
		return journeyDate;
	}

	public String getMessage() {
		return message;
	}

	public String getNextDay() {
		return nextDay;
	}

	public ABServiceDetails getOperatorFilterInfo() {
		return operatorFilterInfo;
	}

	public HashMap<String, String> getOperatorUltraImages() {
		return operatorUltraImages;
	}

	public ArrayList<ABInfoOverlayResponse> getOverlayMessages() {
		return overlayMessages;
	}

	public List<FilterModel> getQuickFiltersList() {
		return quickFiltersList;
	}

	/**
	 * Joins statusCode, status and message into one line. For example, statusCode "500", status
	 * "FAILURE" and message "No buses" yield "statusCode= 500:status= FAILURE:message= No buses".
	 * A null field appears as the text null.
	 */
	public String getReason() {
		return "statusCode= " + statusCode + ":status= " + status + ":message= " + message;
	}

	public String getRecentFilterDismissTime() {
		return recentFilterDismissTime;
	}

	public String getRecentFiltersDataRemove() {
		return recentFiltersDataRemove;
	}

	public String getReturnDealMode() {
		return returnDealMode;
	}

	public String getReturnDiscountMessage() {
		return returnDiscountMessage;
	}

	public String getReturnOverride() {
		return returnOverride;
	}

	public String getSafeTBusPartnerTitle() {
		return safeTBusPartnerTitle;
	}

	public List<ABServiceDetails> getServiceDetailsList()
	{
		return serviceDetailsList;
	}

	public HashMap<String, String> getSmileyOffers()
	{
		return smileyOffers;
	}

	public String getSource() {
		return source;
	}

	public String getSource_ID() {
		return Source_ID;
	}


	public ArrayList<ABServiceDetails> getSpecialBanners() {
		return specialBanners;
	}

	public String getStatus()
	{
		return status;
	}

	public String getStatusCode()
	{
		return statusCode;
	}

	public String getTooltipMessage() {
		return tooltipMessage;
	}

	public ArrayList<ABServiceDetails> getTopRatedOperatorList() {
		return topRatedOperatorList;
	}

	public List<FilterModel> getTravelNamesList() {
		return travelNamesList;
	}

	/**
	 * Like the other ArrayList-typed setters, this takes an ArrayList rather than a List, so a
	 * list of another implementation has to be copied into an ArrayList first.
	 */
	public void setAlternateBuses(ArrayList<AlternateCrossSellServiceDetails> alternateBuses) {
		this.alternateBuses = alternateBuses;
	}

	public void setAlternateDates(ArrayList<ABServiceDetails> alternateDates) {
		this.alternateDates = alternateDates;
	}

	public void setAlternateFlights(ArrayList<AlternateCrossSellServiceDetails> alternateFlights) {
		this.alternateFlights = alternateFlights;
	}

	public void setAmenityGroupIds(HashMap<String, ArrayList<String>> amenityGroupIds) {
		this.amenityGroupIds = amenityGroupIds;
	}

	public void setAssuredOperatorsInfo(ABServiceDetails assuredOperatorsInfo) {
		this.assuredOperatorsInfo = assuredOperatorsInfo;
	}

	public void setBusesCount(String busesCount) {
		this.busesCount = busesCount;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	/**
	 * The parameter's lower-case name differs from the capitalised field, so the bare assignment
	 * reaches the field without this.
	 */
	public void setDestination_ID(String destination_ID) {
		Destination_ID = destination_ID;
	}

	public void setEdgeReturnOfferInfo(EdgeReturnOfferInfo edgeReturnOfferInfo) {
		this.edgeReturnOfferInfo = edgeReturnOfferInfo;
	}

	public void setEnableQuickFilters(String enableQuickFilters) {
		this.enableQuickFilters = enableQuickFilters;
	}

	public void setEnable_bustrack(String enable_bustrack) {
		this.enable_bustrack = enable_bustrack;
	}

	/**
	 * Sets the one field that both enable_pricedrop getters read.
	 */
	public void setEnable_pricedrop(String enable_pricedrop) {
		this.enable_pricedrop = enable_pricedrop;
	}

	public void setFailureCode(String failureCode) {
		this.failureCode = failureCode;
	}

	/**
	 * The only assignment of filteredServiceDetailsList; the constructor leaves it null.
	 */
	public void setFilteredServiceDetailsList(List<ABServiceDetails> filteredServiceDetailsList) {
		this.filteredServiceDetailsList = filteredServiceDetailsList;
	}

	public void setFormated_date(String formated_date) {
		this.formated_date = formated_date;
	}

	public void setInfoOverlay(ABInfoOverlayResponse infoOverlay) {
		this.infoOverlay = infoOverlay;
	}

	public void setIsRecentFilterEnable(String isRecentFilterEnable) {
		this.isRecentFilterEnable = isRecentFilterEnable;
	}

	public void setJourneyDate(String journeyDate) {
		this.journeyDate = journeyDate;
	}

	public void setNextDay(String nextDay) {
		this.nextDay = nextDay;
	}

	public void setOperatorFilterInfo(ABServiceDetails operatorFilterInfo) {
		this.operatorFilterInfo = operatorFilterInfo;
	}

	public void setOverlayMessages(ArrayList<ABInfoOverlayResponse> overlayMessages) {
		this.overlayMessages = overlayMessages;
	}

	public void setQuickFiltersList(List<FilterModel> quickFiltersList) {
		this.quickFiltersList = quickFiltersList;
	}

	public void setRecentFilterDismissTime(String recentFilterDismissTime) {
		this.recentFilterDismissTime = recentFilterDismissTime;
	}

	public void setRecentFiltersDataRemove(String recentFiltersDataRemove) {
		this.recentFiltersDataRemove = recentFiltersDataRemove;
	}

	public void setReturnDealMode(String returnDealMode) {
		this.returnDealMode = returnDealMode;
	}

	public void setReturnDiscountMessage(String returnDiscountMessage) {
		this.returnDiscountMessage = returnDiscountMessage;
	}

	public void setReturnOverride(String returnOverride) {
		this.returnOverride = returnOverride;
	}

	public void setSafeTBusPartnerTitle(String safeTBusPartnerTitle) {
		this.safeTBusPartnerTitle = safeTBusPartnerTitle;
	}

	/**
	 * Replaces the list reference wholesale; getServiceDetailsList returns this same object
	 * afterwards.
	 */
	public void setServiceDetailsList(List<ABServiceDetails> serviceDetailsList) {
		this.serviceDetailsList = serviceDetailsList;
	}

	public void setSmileyOffers(HashMap<String, String> smileyOffers) {
		this.smileyOffers = smileyOffers;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSource_ID(String source_ID) {
		Source_ID = source_ID;
	}

	public void setSpecialBanners(ArrayList<ABServiceDetails> specialBanners) {
		this.specialBanners = specialBanners;
	}

	/**
	 * statusCode can change after construction while status and message cannot, so getReason may
	 * combine a new code with the original status and message.
	 */
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setTooltipMessage(String tooltipMessage) {
		this.tooltipMessage = tooltipMessage;
	}

	public void setTopRatedOperatorList(ArrayList<ABServiceDetails> topRatedOperatorList) {
		this.topRatedOperatorList = topRatedOperatorList;
	}
}
