/*
 * Holds fixed strings for the zhifubao payment package as static constants: a partner id, a seller
 * account and a public key.
 */
package com.norralia.gamesdk.deposit.zhifubao;

public final class Keys {

    // 合作商PID
    public static final String DEFAULT_PARTNER = "";

    // 商户卖家帐号
    public static final String DEFAULT_SELLER = "";

    // 商户公钥
    public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDMgNOI+jfFa3JhlCdVu9Vqdn5KxnkDB+Im038sk7kiwnb0XoiMd8ws8vYfnDXKs3n5mYTSGQGZ9ffFaZR/G8Bd51OAnjMCj3tMWJLTiaE/OVMVyj9tlm40gB7q5e1XR1ZhA6wPdqEz4TBhaug7Hs5MCWLJRu53ZustOu4ImgamRwIDAQAB";
}
