/*
 * One start and end index pair, as held in ServerHighlightDescBean's indexList.
 */
package net.bradelia.api.bean;

public class ServerHighlightIndexBean extends BaseServerBean {
    public int start;
    public int end;
}
