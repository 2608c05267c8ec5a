/*
 * Holds the server host and port, plus the full URL of each user, configuration, statistics and
 * permission endpoint, each made by appending a fixed path to a shared base URL. The field
 * initialisers build the URLs from the host alone, without the port. setHost, or a direct call to
 * updateUrls, rebuilds every URL from the current host and port. Assigning host, port or baseUrl
 * directly leaves the URLs unchanged until updateUrls runs.
 */
package com.obverio.protocol;

public class ServerConfig {
    public String host = "http://server.example";
    public int port = 8089;
    /**
     * No URL in this class is built from altPort.
     */
    public int altPort = 8188;

    /**
     * Set from host alone, so the port is not part of any URL until updateUrls runs. It must be
     * declared above the URL fields, because field initialisers run in the order they are written.
     */
    public String baseUrl = host;

    private String registerPath = "/user/register";
    public String registerUrl = baseUrl + registerPath;

    private String findPwdPath = "/user/findPwdRequest";
    public String findPasswordUrl = baseUrl + findPwdPath;

    private String modifyPwdPath = "/user/modifyPwd";
    public String modifyPasswordUrl = baseUrl + modifyPwdPath;

    private String modifyNicknamePath = "/user/modifyNickname";
    public String modifyNickNameUrl = baseUrl + modifyNicknamePath;

    private String confHashCheckPath = "/user/confHashCheck";
    public String confHashCheckUrl = baseUrl + confHashCheckPath;

    private String confDownloadPath = "/user/confDownload";
    public String confDownloadUrl = baseUrl + confDownloadPath;

    private String confUploadPath = "/user/confUpload";
    public String confUploadUrl = baseUrl + confUploadPath;

    private String statisticsHashCheckPath = "/statistics/statisticsHashCheck";
    public String statisticsHashCheckUrl = baseUrl + statisticsHashCheckPath;

    private String statisticsDownloadPath = "/statistics/statisticsDownload";
    public String statisticsDownloadUrl = baseUrl + statisticsDownloadPath;

    private String statisticsUploadPath = "/statistics/statisticsUpload";
    public String statisticsUploadUrl = baseUrl + statisticsUploadPath;

    private String userListPath = "/permission/getUserList";
    public String userListUrl = baseUrl + userListPath;

    private String addSlaveUserPath = "/permission/addSlaveUser";
    public String addSlaveUserUrl = baseUrl + addSlaveUserPath;

    private String delSlaveUserPath = "/permission/delSlaveUser";
    public String delSlaveUserUrl = baseUrl + delSlaveUserPath;

    private String delMasterUserPath = "/permission/delMasterUser";
    public String delMasterUserUrl = baseUrl + delMasterUserPath;

    /**
     * A port of 0 means no port suffix, so baseUrl is the bare host; otherwise host gets ":" and
     * the port, for example ":8089". Every URL is reassigned here, so a new endpoint needs both a
     * field and a line in this method.
     */
    public void updateUrls()
    {
        if (port == 0) {
            baseUrl = host;
        } else {
            baseUrl = host + ":" + port;
        }
        registerUrl = baseUrl + registerPath;
        findPasswordUrl = baseUrl + findPwdPath;
        modifyPasswordUrl = baseUrl + modifyPwdPath;
        modifyNickNameUrl = baseUrl + modifyNicknamePath;
        confHashCheckUrl = baseUrl + confHashCheckPath;
        confDownloadUrl = baseUrl + confDownloadPath;
        confUploadUrl = baseUrl + confUploadPath;

        statisticsHashCheckUrl = baseUrl + statisticsHashCheckPath;
        statisticsDownloadUrl = baseUrl + statisticsDownloadPath;
        statisticsUploadUrl = baseUrl + statisticsUploadPath;

        userListUrl = baseUrl + userListPath;
        addSlaveUserUrl = baseUrl + addSlaveUserPath;
        delSlaveUserUrl = baseUrl + delSlaveUserPath;
        delMasterUserUrl = baseUrl + delMasterUserPath;
    }

    /**
     * Assigns the host and rebuilds every URL at once, using the port currently held.
     */
    public void setHost(String host)
    {
        this.host = host;
        updateUrls();
    }
}
