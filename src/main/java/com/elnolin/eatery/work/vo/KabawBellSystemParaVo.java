/*
 * Holds two Short review flags for the service bell settings and exposes them twice: through the
 * typed getters and setters, and through the string-keyed get, set, getString and setString
 * inherited from Base. Each keyed method checks the two names declared here first and passes every
 * other name to the superclass, so Base's own properties stay reachable by name. cloneBind makes a
 * new instance and fills it through doClone, which copies Base state before the two flags.
 */
package com.elnolin.eatery.work.vo;

import com.elnolin.bo.Base;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 服务铃参数
 */
public class KabawBellSystemParaVo extends Base {

	private static final long serialVersionUID = 1L;

	// 加菜是否审核
	private Short rdoKabawAddReview;

	// 催菜是否审核
	private Short rdoKabawUrgencyReview;

	public Short getRdoKabawAddReview() {
		return rdoKabawAddReview;
	}

	public void setRdoKabawAddReview(Short rdoKabawAddReview) {
		this.rdoKabawAddReview = rdoKabawAddReview;
	}

	public Short getRdoKabawUrgencyReview() {
		return rdoKabawUrgencyReview;
	}

	public void setRdoKabawUrgencyReview(Short rdoKabawUrgencyReview) {
		this.rdoKabawUrgencyReview = rdoKabawUrgencyReview;
	}

	@Override
	public Object get(String property) {
		if ("rdoKabawAddReview".equals(property)) {
			return this.rdoKabawAddReview;
		} else if ("rdoKabawUrgencyReview".equals(property)) {
			return this.rdoKabawUrgencyReview;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("rdoKabawAddReview".equals(property)) {
			// The cast needs a real Short; a boxed Integer such as 1 throws ClassCastException
			// here, so text input should go through setString instead.
			this.rdoKabawAddReview = (Short) value;
		} else if ("rdoKabawUrgencyReview".equals(property)) {
			this.rdoKabawUrgencyReview = (Short) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("rdoKabawAddReview".equals(property)) {
			return ConvertUtils.toString(this.rdoKabawAddReview);
		} else if ("rdoKabawUrgencyReview".equals(property)) {
			return ConvertUtils.toString(this.rdoKabawUrgencyReview);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("rdoKabawAddReview".equals(property)) {
			this.rdoKabawAddReview = ConvertUtils.toShort(value);
		} else if ("rdoKabawUrgencyReview".equals(property)) {
			this.rdoKabawUrgencyReview = ConvertUtils.toShort(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(KabawBellSystemParaVo bo) {
		// Superclass state is copied first, then both flags; Short is immutable, so the copy and
		// the original can share the same boxed values without affecting each other.
		super.doClone(bo);
		bo.rdoKabawAddReview = this.rdoKabawAddReview;
		bo.rdoKabawUrgencyReview = this.rdoKabawUrgencyReview;
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		KabawBellSystemParaVo bo = new KabawBellSystemParaVo();
		doClone(bo);
		return bo;
	}
}
