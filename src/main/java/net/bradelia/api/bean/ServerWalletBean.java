/*
 * Holds a wallet's id, its owner's user id, an int balance and a status code.
 */
package net.bradelia.api.bean;

public class ServerWalletBean extends BaseServerBean {
    public long walletId;
    public int balance;
    public long userId;
    public int status;
}
