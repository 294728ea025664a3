/*
 * Abstract base that copies a clock, lifetimeNanos and an audience out of a JwtOptions into public
 * final fields, which are fixed once the constructor returns.
 */
package app.jwt;

import cache.CacheSpec;
import cache.ExpiringCache;

import collect.SetFactory;

import com.google.api.client.util.h_2;

import io.sentry.hints.i_2;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import loading.Loader;

import options.JwtOptions;

import support.SharedDefaults;

public abstract class JwtConfig {
   public final Collection audience;
   public final h_2 clock;
   public final long lifetimeNanos;

   static {
      Logger.getLogger(JwtConfig.class.getName());
      SetFactory.create(2, "RS256", "ES256");
      new SharedDefaults(null, null);
   }

   public JwtConfig(JwtOptions options) {
      this.clock = (h_2)options.clock;
      this.lifetimeNanos = options.lifetimeNanos;
      // options.audience must be a List or null. Null stays null, and a list is exposed through a
      // read-only view that still shows later changes made to that list.
      List audience = (List)options.audience;
      this.audience = audience == null ? null : Collections.unmodifiableCollection(audience);
      // builds a one-hour cache; the instance is not kept
      i_2 hints = new i_2(8);
      CacheSpec spec = new CacheSpec();
      spec.expiryNanos = -1L;
      spec.expiryNanos = TimeUnit.HOURS.toNanos(1L);
      Loader loader = new Loader(hints);
      new ExpiringCache(spec, loader);
   }
}
