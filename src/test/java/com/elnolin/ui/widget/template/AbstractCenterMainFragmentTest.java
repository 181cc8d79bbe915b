package com.elnolin.ui.widget.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.elnolin.app.rest.R;
import com.elnolin.bo.Base;
import com.elnolin.ui.widget.item.InputShowItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The form binding: the fields edit a copy of the loaded object, which getChangedResult hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractCenterMainFragmentTest {

	@Test
	public void editedFieldChangesTheBoundCopy() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		InputShowItem nameItem = new InputShowItem(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.key, "Dish-form")
				.addAttribute(R.attr.bindProperty, "name")
				.addAttribute(R.attr.name, "@string/sure")
				.build());
		Dish dish = new Dish();
		dish.setName("宫保鸡丁");
		FormFragment form = new FormFragment();

		form.dataloaded(dish);
		assertEquals("宫保鸡丁", nameItem.getOnNewText());
		assertFalse(form.isChanged());

		nameItem.setNewText("鱼香肉丝");
		assertTrue(form.isChanged());
		assertEquals("鱼香肉丝", ((Dish) form.getChangedResult()).getName());
		assertEquals("宫保鸡丁", dish.getName());

		nameItem.setNewText("宫保鸡丁");
		assertFalse(form.isChanged());
	}

	public static class FormFragment extends AbstractCenterMainFragment {

		@Override
		protected void loadInitdata() {
		}

		@Override
		protected void initEvent(View view) {
		}

		@Override
		protected String getKindType() {
			return "test";
		}

		@Override
		protected int getViewId() {
			return 0;
		}

		@Override
		protected String getKey() {
			return "Dish-form";
		}
	}

	public static class Dish extends Base {

		private static final long serialVersionUID = 1L;

		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
		public String getString(String property) {
			return "name".equals(property) ? name : super.getString(property);
		}

		@Override
		public void setString(String property, String value) {
			if ("name".equals(property)) {
				name = value;
			} else {
				super.setString(property, value);
			}
		}

		@Override
		public Object cloneBind() {
			Dish copy = new Dish();
			doClone(copy);
			copy.name = name;
			return copy;
		}
	}
}
