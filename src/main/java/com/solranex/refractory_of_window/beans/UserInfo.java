/*
 * Holds the logged-in user's profile as one flat object, with a getter and setter per field and no
 * logic of its own. Only id and userType are ints; everything else, including the membership and
 * company fields, is text. Ints read 0 and Strings null until a setter runs, so a key missing from
 * the answer leaves these defaults in place.
 */
package com.solranex.refractory_of_window.beans;

/**
 * The logged-in user as the login answer's data array gives it. membershipLevels is the level as digits.
 */
public class UserInfo {

    /**
     * An id of 0 means it was never set, since it is assigned only through setId.
     */
    private int id;
    private String name;
    /**
     * userType is an int, while type below is a separate String field; no code here links the two.
     */
    private int userType;
    private String companyName;
    private String logo;
    /**
     * Held as text beside logo, with no parsing. timeStampEwm pairs with ewm in the same way.
     */
    private String timeStampLogo;
    private String ewm;
    private String timeStampEwm;
    /**
     * mobile and mail are plain text, with no format check here.
     */
    private String mobile;
    private String mail;
    private String minName;
    private String weixin;
    private String rcode;
    /**
     * The address is held as five separate texts, province through address. Nothing joins them, so
     * a display line must be built by the caller.
     */
    private String province;
    private String city;
    private String county;
    private String postcode;
    private String address;
    private String type;
    private String model;
    /**
     * country sits apart from the province fields and is also free text.
     */
    private String country;
    /**
     * companyMember, membershipLevels and fmMember are all Strings, so comparing a level needs
     * parsing. Integer.parseInt throws NumberFormatException on null or non-digit text.
     */
    private String companyMember;
    private String membershipLevels;
    private String fmMember;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTimeStampLogo() {
        return timeStampLogo;
    }

    public void setTimeStampLogo(String timeStampLogo) {
        this.timeStampLogo = timeStampLogo;
    }

    public String getEwm() {
        return ewm;
    }

    public void setEwm(String ewm) {
        this.ewm = ewm;
    }

    public String getTimeStampEwm() {
        return timeStampEwm;
    }

    public void setTimeStampEwm(String timeStampEwm) {
        this.timeStampEwm = timeStampEwm;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getMinName() {
        return minName;
    }

    public void setMinName(String minName) {
        this.minName = minName;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getRcode() {
        return rcode;
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCompanyMember() {
        return companyMember;
    }

    public void setCompanyMember(String companyMember) {
        this.companyMember = companyMember;
    }

    public String getMembershipLevels() {
        return membershipLevels;
    }

    public void setMembershipLevels(String membershipLevels) {
        this.membershipLevels = membershipLevels;
    }

    public String getFmMember() {
        return fmMember;
    }

    public void setFmMember(String fmMember) {
        this.fmMember = fmMember;
    }
}
