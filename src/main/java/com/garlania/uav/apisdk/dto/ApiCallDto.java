/*
 * Carries the request fields inherited from ApiDto plus a daily call limit, and serves as the
 * payload of ApiCallEvent.
 */
package com.garlania.uav.apisdk.dto;

public class ApiCallDto extends ApiDto {

    private Long dailyLimit;

    public ApiCallDto(String systemCode, String identity, String path, String apiUserId, Long dailyLimit) {
        super(systemCode, identity, path, apiUserId);
        // The limit is stored as given, without a null or range check.
        this.dailyLimit = dailyLimit;
    }

    public Long getDailyLimit() {
        return dailyLimit;
    }

    public void setDailyLimit(Long dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    @Override
    public String toString() {
        // Overrides the inherited text form so that dailyLimit is included, reading the parent's
        // protected fields directly.
        return "ApiCallDto{" +
                "dailyLimit=" + dailyLimit +
                ", systemCode='" + systemCode + '\'' +
                ", identity='" + identity + '\'' +
                ", path='" + path + '\'' +
                ", apiUserId='" + apiUserId + '\'' +
                '}';
    }
}
