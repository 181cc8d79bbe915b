/*
 * A Guice module that binds thirteen service interfaces, each to its matching Impl class. Anything
 * the injector builds can then ask for the interface and receive that implementation. Covered
 * services include system, login, role-user, area-seat, menu, suit-menu, setting, trans, Kabaw,
 * dictionary items, desktop, menu time and hit-menu.
 */
package com.elnolin.app;

import com.google.inject.AbstractModule;
import com.elnolin.app.rest.service.IAreaSeatService;
import com.elnolin.app.rest.service.IDesktopService;
import com.elnolin.app.rest.service.IDicSysItemService;
import com.elnolin.app.rest.service.IHitMenuService;
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.service.ILoginService;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.service.IMenuTimeService;
import com.elnolin.app.rest.service.IRoleUserService;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.service.ISuitMenuService;
import com.elnolin.app.rest.service.ISystemService;
import com.elnolin.app.rest.service.ITransService;
import com.elnolin.app.rest.service.impl.AreaSeatServiceImpl;
import com.elnolin.app.rest.service.impl.DesktopServiceImpl;
import com.elnolin.app.rest.service.impl.DicSysItemServiceImpl;
import com.elnolin.app.rest.service.impl.HitMenuServiceImpl;
import com.elnolin.app.rest.service.impl.KabawServiceImpl;
import com.elnolin.app.rest.service.impl.LoginServiceImpl;
import com.elnolin.app.rest.service.impl.MenuServiceImpl;
import com.elnolin.app.rest.service.impl.MenuTimeServiceImpl;
import com.elnolin.app.rest.service.impl.RoleUserServiceImpl;
import com.elnolin.app.rest.service.impl.SettingServiceImpl;
import com.elnolin.app.rest.service.impl.SuitMenuServiceImpl;
import com.elnolin.app.rest.service.impl.SystemServiceImpl;
import com.elnolin.app.rest.service.impl.TransServiceImpl;

public class RestModule extends AbstractModule {

	@Override
	protected void configure() {
		// No binding sets a scope, so under Guice's default each injection point gets a new
		// implementation instance. To add a service, add a bind line here. Binding the same
		// interface twice makes injector creation fail, while the order of these lines does not
		// matter.
		bind(ISystemService.class).to(SystemServiceImpl.class);
		bind(ILoginService.class).to(LoginServiceImpl.class);
		bind(IRoleUserService.class).to(RoleUserServiceImpl.class);
		bind(IAreaSeatService.class).to(AreaSeatServiceImpl.class);
		bind(IMenuService.class).to(MenuServiceImpl.class);
		bind(ISuitMenuService.class).to(SuitMenuServiceImpl.class);
		bind(ISettingService.class).to(SettingServiceImpl.class);
		bind(ITransService.class).to(TransServiceImpl.class);
		bind(IKabawService.class).to(KabawServiceImpl.class);
		bind(IDicSysItemService.class).to(DicSysItemServiceImpl.class);
		bind(IDesktopService.class).to(DesktopServiceImpl.class);
		bind(IMenuTimeService.class).to(MenuTimeServiceImpl.class);
		bind(IHitMenuService.class).to(HitMenuServiceImpl.class);
	}
}
