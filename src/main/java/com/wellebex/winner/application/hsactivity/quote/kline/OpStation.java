package com.wellebex.winner.application.hsactivity.quote.kline;

/**
 * The terminal description sent as op_station (JSON through Gson) with the buy/sell mark query.
 */
public class OpStation {
    /**
     * Gson uses the field names as JSON keys, so renaming a field changes the key that is sent.
     */
    private String imei_code;
    private String mobile_uuid;
    private String terminal_device;
    private String terminal_os;
    private String terminal_platform;
    private String token;

    public void setImei_code(String imei_code) {
        this.imei_code = imei_code;
    }

    public void setMobile_uuid(String mobile_uuid) {
        this.mobile_uuid = mobile_uuid;
    }

    public void setTerminal_device(String terminal_device) {
        this.terminal_device = terminal_device;
    }

    public void setTerminal_os(String terminal_os) {
        this.terminal_os = terminal_os;
    }

    public void setTerminal_platform(String terminal_platform) {
        this.terminal_platform = terminal_platform;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
