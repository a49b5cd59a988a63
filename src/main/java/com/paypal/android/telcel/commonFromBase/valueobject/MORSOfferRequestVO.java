/*
 * Gson-mapped request body made of fourteen string fields plus a list of TargetPlacement entries.
 * It is built either with the no-argument constructor and setters, or in one call with the full
 * constructor, which takes all fifteen values. equals and hashCode cover all fifteen fields in the
 * same order, and toString lists them reflectively. Two requests are equal only when every field
 * matches, including each list element in order.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class MORSOfferRequestVO {

	/**
	 * Starts as an empty ArrayList, so an instance made with the no-argument constructor returns a
	 * list rather than null and can be filled through getTargetPlacements().add. The full
	 * constructor and the setter replace it with whatever list they receive.
	 */
	@Expose
	@SerializedName("targetPlacements")
	private List<TargetPlacement> targetPlacements = new ArrayList<TargetPlacement>();

	@Expose
	@SerializedName("version")
	private String version;

	@Expose
	@SerializedName("format")	
	private String format;
	
	/**
	 * locale here is a plain string, not the Locale value object of this package.
	 */
	@Expose
	@SerializedName("locale")	
	private String locale;
	
	@Expose
	@SerializedName("pubId")	
	private String pubId;
	
	@Expose
	@SerializedName("site")	
	private String site;
	
	@Expose
	@SerializedName("si")	
	private String si;
	
	@Expose
	@SerializedName("visitId")	
	private String visitId;
	
	@Expose
	@SerializedName("page")	
	private String page;
	
	@Expose
	@SerializedName("pu")	
	private String pu;
	
	@Expose
	@SerializedName("epu")
    private String epu;
	
	@Expose
	@SerializedName("puType")	
	private String puType;
	
	@Expose
	@SerializedName("visitorId")	
	private String visitorId;
	
	@Expose
	@SerializedName("ip")	
	private String ip;
	
	@Expose
	@SerializedName("countryCode")	
	private String countryCode;

	/**
	 * Leaves every string null and targetPlacements as an empty list until setters or Gson fill
	 * them.
	 */
	public MORSOfferRequestVO()
    {

    }
    /**
     * 
     * @param targetPlacements
     * @param si
     * @param version
     * @param puType
     * @param site
     * @param page
     * @param visitId
     * @param ip
     * @param format
     * @param pu
     * @param locale
     * @param visitorId
     * @param pubId
     * @param epu
     * @param countryCode
     */
    public MORSOfferRequestVO(String version, String format, String locale, String pubId, String site, String si,
                              String visitId, String page, String pu, String epu, String puType, String visitorId,
                              String ip, String countryCode, List<TargetPlacement> targetPlacements)
    {
        // Arguments come in the declared parameter order: fourteen strings from version to
        // countryCode, then the list. Because the strings share one type, two arguments passed in
        // swapped order still compile and are stored in each other's fields.
        this.version = version;
        this.format = format;
        this.locale = locale;
        this.pubId = pubId;
        this.site = site;
        this.si = si;
        this.visitId = visitId;
        this.page = page;
        this.pu = pu;
        this.epu = epu;
        this.puType = puType;
        this.visitorId = visitorId;
        this.ip = ip;
        this.countryCode = countryCode;
        // The list reference is stored as given, not copied, so later changes the caller makes to
        // that list show up in this request; a null argument leaves the field null.
        this.targetPlacements = targetPlacements;
    }

    /**
     * 
     * @return
     *     The version
     */
    public String getVersion() {
        return version;
    }

    /**
     * 
     * @param version
     *     The version
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 
     * @return
     *     The format
     */
    public String getFormat() {
        return format;
    }

    /**
     * 
     * @param format
     *     The format
     */
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * 
     * @return
     *     The locale
     */
    public String getLocale() {
        return locale;
    }

    /**
     * 
     * @param locale
     *     The locale
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * 
     * @return
     *     The pubId
     */
    public String getPubId() {
        return pubId;
    }

    /**
     * 
     * @param pubId
     *     The pubId
     */
    public void setPubId(String pubId) {
        this.pubId = pubId;
    }

    /**
     * 
     * @return
     *     The site
     */
    public String getSite() {
        return site;
    }

    /**
     * 
     * @param site
     *     The site
     */
    public void setSite(String site) {
        this.site = site;
    }

    /**
     * 
     * @return
     *     The si
     */
    public String getSi() {
        return si;
    }

    /**
     * 
     * @param si
     *     The si
     */
    public void setSi(String si) {
        this.si = si;
    }

    /**
     * 
     * @return
     *     The visitId
     */
    public String getVisitId() {
        return visitId;
    }

    /**
     * 
     * @param visitId
     *     The visitId
     */
    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    /**
     * 
     * @return
     *     The page
     */
    public String getPage() {
        return page;
    }

    /**
     * 
     * @param page
     *     The page
     */
    public void setPage(String page) {
        this.page = page;
    }

    /**
     * 
     * @return
     *     The pu
     */
    public String getPu() {
        return pu;
    }

    /**
     * sets the epu value 
     * @param epu
     */
    public void setEpu(String epu){
    	// epu is a separate field from pu; both take part in equals and hashCode.
    	this.epu=epu;
    }

    /**
     * returns the epu value
     * @return
     */
    public String getEpu(){
    	return this.epu;
    	
    }

    /**
     * 
     * @param pu
     *     The pu
     */
    public void setPu(String pu) {
        this.pu = pu;
    }

    /**
     * 
     * @return
     *     The puType
     */
    public String getPuType() {
        return puType;
    }

    /**
     * 
     * @param puType
     *     The puType
     */
    public void setPuType(String puType) {
        this.puType = puType;
    }

    /**
     * 
     * @return
     *     The visitorId
     */
    public String getVisitorId() {
        return visitorId;
    }

    /**
     * 
     * @param visitorId
     *     The visitorId
     */
    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    /**
     * 
     * @return
     *     The ip
     */
    public String getIp() {
        return ip;
    }

    /**
     * 
     * @param ip
     *     The ip
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * 
     * @return
     *     The countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * 
     * @param countryCode
     *     The countryCode
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * 
     * @return
     *     The targetPlacements
     */
    public List<TargetPlacement> getTargetPlacements() {
        // Returns the stored list itself, so adding or removing entries through it changes this
        // request and its hash.
        return targetPlacements;
    }

    /**
     * 
     * @param targetPlacements
     *     The targetPlacements
     */
    public void setTargetPlacements(List<TargetPlacement> targetPlacements) {
        // Like the constructor, this keeps the caller's list object rather than a copy.
        this.targetPlacements = targetPlacements;
    }

    @Override
	public String toString() {
		// reflectionToString prints every field, ip and visitorId included, so any log line built
		// from this object contains those values.
		return ToStringBuilder.reflectionToString(this);
	}

	@Override
	public int hashCode() {
		// Appends the fields in the same order as equals, so two equal requests get the same hash;
		// the list contributes through its own hashCode, which depends on each TargetPlacement
		// element.
		return new HashCodeBuilder()
                .append(version)
                .append(format)
                .append(locale)
                .append(pubId)
                .append(site)
                .append(si)
                .append(visitId)
                .append(page)
                .append(pu)
                .append(epu)
                .append(puType)
                .append(visitorId)
                .append(ip)
                .append(countryCode)
                .append(targetPlacements)
                .toHashCode();
	}

	@Override
	public boolean equals(final Object other) {
		boolean isEquals;
		
		// The identity check runs first; null and objects of other classes fail the instanceof
		// test and give false.
		if (other == this) {
			isEquals = true;
		} else if (!(other instanceof MORSOfferRequestVO)) {
			isEquals = false;
		} else {
			final MORSOfferRequestVO rhs = ((MORSOfferRequestVO) other);
			// The list is compared with List.equals, element by element in order, so the same
			// placements in a different order make two requests unequal; each pair of elements is
			// compared by TargetPlacement's equals.
			isEquals = new EqualsBuilder()
                    .append(version, rhs.version)
                    .append(format, rhs.format)
                    .append(locale, rhs.locale)
                    .append(pubId, rhs.pubId)
                    .append(site, rhs.site)
                    .append(si, rhs.si)
                    .append(visitId, rhs.visitId)
                    .append(page, rhs.page)
                    .append(pu, rhs.pu)
                    .append(epu, rhs.epu)
                    .append(puType, rhs.puType)
                    .append(visitorId, rhs.visitorId)
                    .append(ip, rhs.ip)
                    .append(countryCode, rhs.countryCode)
                    .append(targetPlacements, rhs.targetPlacements).isEquals();
		}

		return isEquals;
	}

}
