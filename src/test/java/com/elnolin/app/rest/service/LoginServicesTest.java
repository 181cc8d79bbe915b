package com.elnolin.app.rest.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elnolin.app.rest.AppTest;
import com.elnolin.app.rest.LocalApplication;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.security.bo.Action;
import com.elnolin.eatery.security.bo.Shop;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.stub.server.RestServer;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.bus.SessionTimeOutEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The login services and the reply contract, against the back-end replacement. */
public class LoginServicesTest extends AppTest {

	@Before
	public void pointAtServer() {
		app().getPlatform().setServerPath(LocalApplication.server().getBaseUrl());
	}

	private Reply login(String password) {
		Reply reply = new Reply();
		inject(ILoginService.class).login(app(), RuntimeEnvironment.getApplication(), RestServer.SEED_SHOP_CODE,
				RestServer.SEED_ADMIN, password, reply);
		return reply.await();
	}

	@Test
	public void queryShopFindsTheShopByCodeAndNamesAnUnknownOne() {
		Reply found = new Reply();
		inject(ISystemService.class).queryShop(app(), RuntimeEnvironment.getApplication(), RestServer.SEED_SHOP_CODE, found);
		Shop shop = app().fromJSON("shop", found.await().getResult(), Shop.class);
		assertEquals(RestServer.SEED_SHOP_CODE, shop.getCode());
		assertNotNull(shop.getName());

		Reply unknown = new Reply();
		inject(ISystemService.class).queryShop(app(), RuntimeEnvironment.getApplication(), "no-such-shop", unknown);
		assertFalse(unknown.await().isSuccess());
		assertFalse(unknown.getMessage().isEmpty());
	}

	@Test
	public void loginAnswersASessionForTheRightPasswordOnly() {
		Reply right = login(RestServer.SEED_PASSWORD);
		assertTrue(right.isSuccess());
		assertNotNull(app().getNodeText("jssessionId", right.getResult()));
		assertEquals(RestServer.SEED_ADMIN, app().fromJSON("user", right.getResult(), User.class).getUsername());

		Reply wrong = login("wrong");
		assertFalse(wrong.isSuccess());
		assertNull(wrong.getResult());
	}

	@Test
	public void desktopListsTheUsersPermissions() {
		Reply logged = login(RestServer.SEED_PASSWORD);
		app().getPlatform().setJsessionId(app().getNodeText("jssessionId", logged.getResult()));
		Reply desktop = new Reply();
		inject(IDesktopService.class).listUserActions(app(), RuntimeEnvironment.getApplication(),
				app().fromJSON("user", logged.getResult(), User.class).getId(), desktop);
		List<String> codes = new ArrayList<String>();
		for (Action action : app().fromJSON("actions", desktop.await().getResult(), Action[].class)) {
			codes.add(action.getCode());
		}
		assertTrue(codes.containsAll(Arrays.asList("PAD_MENU", "PAD_SETTING", "PAD_WEIDIAN")));
	}

	@Test
	public void anUnknownSessionPostsSessionTimeOut() {
		final List<SessionTimeOutEvent> events = new ArrayList<SessionTimeOutEvent>();
		Object subscriber = new Object() {
			@Subscribe
			public void on(SessionTimeOutEvent event) {
				events.add(event);
			}
		};
		BusProvider.register(subscriber);
		try {
			app().getPlatform().setJsessionId("no-such-session");
			Reply reply = new Reply();
			inject(IDesktopService.class).listUserActions(app(), RuntimeEnvironment.getApplication(), "any", reply);
			assertFalse(reply.await().isSuccess());
			assertEquals(1, events.size());
			assertEquals("GOTO_LOGIN_ACTIVITY", events.get(0).getKey());
		} finally {
			BusProvider.unregister(subscriber);
		}
	}

	/** A handler that remembers it finished; await runs the main looper until it has. */
	static class Reply extends RestHttpResponseHandler {

		boolean finished;

		Reply() {
			super(null, RuntimeEnvironment.getApplication());
		}

		@Override
		public void onFinish() {
			finished = true;
		}

		Reply await() {
			long deadline = System.currentTimeMillis() + 10000;
			while (!finished && System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idle();
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			return this;
		}
	}
}
