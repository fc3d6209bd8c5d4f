/*
 * A mutable bean holding the whole system configuration. It is stored as one JSON value through
 * the settings service and bound from request parameters by the settings controller. It carries
 * site details, mail server credentials, image and video server addresses and upload paths, a page
 * size and a socket address. The service derives appendLogo on every read, and the controller
 * clears emailPassword before the bean is sent out.
 */
package com.garlania.uav.core.systemsetting.pojo;

import com.garlania.uav.lib.constant.IConstants;

public class SystemSetting {

    /**
     * Leaves every field null except pageSize, which keeps its field default.
     */
    public SystemSetting() {
    }

    /**
     * Takes every field in declaration order; because the body runs after the field initializers,
     * a null pageSize passed here replaces the default.
     */
    public SystemSetting(String siteName, String domain, String logo, String appendLogo, String icp, String managerEmail, String smtpServer, Integer smtpPort, String emailAccount, String emailPassword, String statisticsCode, String copyright, String imageServer, String videoServer, String imageUploadPath, String videoUploadPath, Integer pageSize, String socketUri) {
        this.siteName = siteName;
        this.domain = domain;
        this.logo = logo;
        this.appendLogo = appendLogo;
        this.icp = icp;
        this.managerEmail = managerEmail;
        this.smtpServer = smtpServer;
        this.smtpPort = smtpPort;
        this.emailAccount = emailAccount;
        this.emailPassword = emailPassword;
        this.statisticsCode = statisticsCode;
        this.copyright = copyright;
        this.imageServer = imageServer;
        this.videoServer = videoServer;
        this.imageUploadPath = imageUploadPath;
        this.videoUploadPath = videoUploadPath;
        this.pageSize = pageSize;
        this.socketUri = socketUri;
    }

    private String siteName;

    private String domain;

    /**
     * Combined with imageServer on read: an imageServer of "/files/" and a logo of "logo.png" give
     * an appendLogo of "/files/logo.png".
     */
    private String logo;
    /**
     * Recomputed from imageServer and logo each time the setting is loaded, so a value written
     * here is replaced on the next read.
     */
    private String appendLogo;

    private String icp;

    private String managerEmail;
    private String smtpServer;
    /**
     * Boxed, so a missing request parameter stays null instead of becoming 0.
     */
    private Integer smtpPort;
    private String emailAccount;
    /**
     * A null or empty value on save or update is replaced by the stored password, so clients can
     * resubmit the form without it.
     */
    private String emailPassword;

    private String statisticsCode;
    private String copyright;

    /**
     * Used as the prefix when appendLogo is derived.
     */
    private String imageServer;
    private String videoServer;
    private String imageUploadPath;
    private String videoUploadPath;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAppendLogo() {
        return appendLogo;
    }

    public void setAppendLogo(String appendLogo) {
        this.appendLogo = appendLogo;
    }

    public String getIcp() {
        return icp;
    }

    public void setIcp(String icp) {
        this.icp = icp;
    }

    public String getManagerEmail() {
        return managerEmail;
    }

    public void setManagerEmail(String managerEmail) {
        this.managerEmail = managerEmail;
    }

    public String getSmtpServer() {
        return smtpServer;
    }

    public void setSmtpServer(String smtpServer) {
        this.smtpServer = smtpServer;
    }

    public Integer getSmtpPort() {
        return smtpPort;
    }

    public void setSmtpPort(Integer smtpPort) {
        this.smtpPort = smtpPort;
    }

    public String getEmailAccount() {
        return emailAccount;
    }

    public void setEmailAccount(String emailAccount) {
        this.emailAccount = emailAccount;
    }

    /**
     * The service treats both null and an empty string returned here as "no new password
     * supplied".
     */
    public String getEmailPassword() {
        return emailPassword;
    }

    public void setEmailPassword(String emailPassword) {
        this.emailPassword = emailPassword;
    }

    public String getStatisticsCode() {
        return statisticsCode;
    }

    public void setStatisticsCode(String statisticsCode) {
        this.statisticsCode = statisticsCode;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getImageServer() {
        return imageServer;
    }

    public void setImageServer(String imageServer) {
        this.imageServer = imageServer;
    }

    public String getVideoServer() {
        return videoServer;
    }

    public void setVideoServer(String videoServer) {
        this.videoServer = videoServer;
    }

    public String getImageUploadPath() {
        return imageUploadPath;
    }

    public void setImageUploadPath(String imageUploadPath) {
        this.imageUploadPath = imageUploadPath;
    }

    public String getVideoUploadPath() {
        return videoUploadPath;
    }

    public void setVideoUploadPath(String videoUploadPath) {
        this.videoUploadPath = videoUploadPath;
    }
    /**
     * The default survives when the no-arg constructor is used and setPageSize is never called.
     */
    private Integer pageSize = IConstants.DEFAULT_PAGE_SIZE;
    private String socketUri;

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getSocketUri() {
        return socketUri;
    }

    public void setSocketUri(String socketUri) {
        this.socketUri = socketUri;
    }
}
