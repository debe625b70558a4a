package com.bralavo.eprocurement;

/**
 * Process-wide holder of the access token. getToken() never returns null, so the OkHttp interceptor
 * can clear the token on any response without a check.
 */
public class TokenManager {
    private static TokenManager instance;
    private final Token token = new Token();

    private TokenManager() {
    }

    public static synchronized TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    public Token getToken() {
        return token;
    }

    public static class Token {
        private String accessToken;

        /**
         * null clears the token, as done when the server reports it expired.
         */
        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }
    }
}
