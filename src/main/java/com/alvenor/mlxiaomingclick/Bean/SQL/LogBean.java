/*
 * Plain data holder for one row that DaoSession maps through LogBeanDao, with a full constructor,
 * a no-argument one, and a getter and setter for each field.
 */
package com.alvenor.mlxiaomingclick.Bean.SQL;

public class LogBean {
    /**
     * A Long rather than a long, so the id can be null on a bean that has not been given one.
     */
    private Long id;
    private String logID;
    private String logName;
    private int logLevel;
    /**
     * Held as text, while logDate is a long; the constructor fills the two independently.
     */
    private String logTime;
    private long logDate;

    public LogBean(Long id, String logID, String logName, int logLevel, String logTime, long logDate) {
        this.id = id;
        this.logID = logID;
        this.logName = logName;
        this.logLevel = logLevel;
        this.logTime = logTime;
        this.logDate = logDate;
    }

    /**
     * No-argument constructor for code that fills the fields through the setters.
     */
    public LogBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogID() {
        return logID;
    }

    public void setLogID(String logID) {
        this.logID = logID;
    }

    public String getLogName() {
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public long getLogDate() {
        return logDate;
    }

    public void setLogDate(long logDate) {
        this.logDate = logDate;
    }
}
