/*
 * Holds one signed-in user's uid, identity, two token strings and secret key. Identity is the only
 * field that can change after construction, and only through a package-private setter. Its
 * toString output lists every field, and CoreAccount compares accounts by that text.
 */
package com.belnobex.kernel;

/**
 * @desc Account model
 */
public final class Account {
    /**
     * The identity constants resolve to -1 for none, 0 for geek and 1 for boss; callers treat any
     * identity above IDENTITY_NONE as an active role.
     */
    public static int IDENTITY_GEEK = 0;
    public static int IDENTITY_NONE = -1;
    /**
     * Derived at class initialisation from IDENTITY_GEEK, so it is 0 + 1 = 1.
     */
    public static int IDENTITY_BOSS = IDENTITY_GEEK + 1;

    private long uid = -1L;
    private int identity;
    private String token;
    private String weakToken;
    private String secretKey;

    public Account(long uid, int identity, String token, String weakToken,
                   String secretKey) {
        this.uid = uid;
        this.identity = identity;
        this.token = token;
        this.weakToken = weakToken;
        this.secretKey = secretKey;
    }

    /**
     * Leaves identity at the int default of 0, which equals IDENTITY_GEEK rather than
     * IDENTITY_NONE.
     */
    public Account(long uid, String token, String weakToken,
                   String secretKey) {
        this.uid = uid;
        this.token = token;
        this.weakToken = weakToken;
        this.secretKey = secretKey;
    }

    public long getUid() {
        return uid;
    }

    public int getIdentity() {
        return identity;
    }

    /**
     * Package-private so that CoreAccount.changeIdentity2 can change the role in place.
     */
    void setIdentity(int identity) {
        this.identity = identity;
    }


    public String getT() {
        return token;
    }

    public String getWt() {
        return weakToken;
    }

    public String getSecretKey() {
        return secretKey;
    }

    /**
     * All five fields appear here, so a change to any one of them makes the consistency check in
     * CoreAccount report a difference.
     */
    @Override
    public String toString() {
        return "Account{" +
                "uid=" + uid +
                ", identity=" + identity +
                ", t='" + token + '\'' +
                ", wt='" + weakToken + '\'' +
                ", secretKey='" + secretKey + '\'' +
                '}';
    }
}
