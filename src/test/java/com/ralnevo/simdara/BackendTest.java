/*
 * Drives the app's server client directly against the backend that AppTest starts with the sample
 * data. The checks cover what a sign-in stores in the local database, that an unknown video and a
 * secret membership code come back as errors, and that a gateway purchase leaves the lesson
 * unpaid. Each request goes through its own Call, which is awaited before its fields are read.
 */
package com.ralnevo.simdara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.db.util.CategoryUtil;
import com.ralnevo.simdara.db.util.EventUtil;
import com.ralnevo.simdara.db.util.LessonUtil;
import com.ralnevo.simdara.db.util.MembershipUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.SectionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;

import org.junit.Test;

/** The app's server client (Server_, Api_) against the stand-in backend. */
public class BackendTest extends AppTest {
  @Test
  public void signInLeavesTokenUserAndContent() {
    assertNull(UserprofileUtil.getUser());
    signIn();
    assertFalse(OptionUtil.getTokenString().isEmpty());
    // The stored phone may be in international form with spaces, so spaces are removed and +855
    // becomes 0: "+855 12 345 678" turns into "012345678", which equals PHONE.
    assertEquals(PHONE, UserprofileUtil.getUser().getPhone().replace(" ", "").replace("+855", "0"));
    assertFalse(LessonUtil.getLessons().isEmpty());
    assertFalse(SectionUtil.get().isEmpty());
    assertFalse(CategoryUtil.get().isEmpty());
    assertFalse(EventUtil.get().isEmpty());
    // After the feed sync, the last-update value must differ from "0".
    assertNotEquals("0", OptionUtil.getLastUpdate().getValue());
  }

  @Test
  public void unknownVideoComesBackAsAnError() {
    Call video = call();
    app.server.getYouTubeInfo(video, "simdaraUnknown");
    video.await();
    assertNull(video.google);
    assertNotNull(video.error);
  }

  @Test
  public void gatewayPurchaseStaysUnpaid() {
    signIn();
    String token = OptionUtil.getTokenString();
    Call buy = call();
    // Lesson 204 is bought through the ABA gateway. The answer carries a payment page URL and a
    // reference number, which are used to check the payment.
    app.server.getBuyLesson(buy, token, 204, "ABA");
    Response.PaymentInfo payment = buy.await().getPaymentInfo();
    assertNotNull(payment.getUrl());
    Call check = call();
    app.server.checkPayment(check, token, payment.getReferenceNo());
    assertNotEquals("success", check.await().getStatus());
    Call update = call();
    app.server.getUpdate(update, OptionUtil.getLastUpdate().getValue(), token);
    update.await();
    // The payment was never completed, so after a fresh sync the lesson still reads as unpaid (0).
    assertEquals(0, LessonUtil.getLessonById(204).getHasPaid());
  }

  @Test
  public void secretCodeIsRefused() {
    signIn();
    Call code = call();
    app.server.getSubscribeMembership(code, OptionUtil.getTokenString(), "CODE", "1201", "123456");
    code.await();
    assertNull(code.response);
    // In Call, only onError sets code, so a value of 400 or more shows that the refusal arrived as
    // an HTTP error and not as a success.
    assertTrue(code.code >= 400);
    assertNull(MembershipUtil.getMembership());
  }
}
