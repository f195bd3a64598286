/*
 * Holds a parsed resume's id and name, plus four int Remain counts for work, project, edu and geek
 * description entries.
 */
package net.bradelia.api.bean;

/**
 * 同步简历信息
 */
public class ServerSyncResumeInfoBean extends BaseServerBean {

    public long parserId;
    public String resumeName;

    public int workExpRemain;
    public int projExpRemain;
    public int eduExpRemain;
    public int geekDescRemain;


}
