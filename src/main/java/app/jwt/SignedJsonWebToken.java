/*
 * Hands a JSON Web Signature header, a token payload and two byte arrays straight to SignedToken,
 * adding no state or behaviour of its own.
 */
package app.jwt;

import com.google.api.client.json.webtoken.JsonWebSignature$Header;
import com.google.api.client.json.webtoken.JsonWebToken$Payload;

import webtoken.SignedToken;

public class SignedJsonWebToken extends SignedToken {
   public SignedJsonWebToken(JsonWebSignature$Header jsonWebSignature$Header, JsonWebToken$Payload jsonWebToken$Payload, byte[] bytes, byte[] bytes2) {
      super(jsonWebSignature$Header, jsonWebToken$Payload, bytes, bytes2);
   }
}
