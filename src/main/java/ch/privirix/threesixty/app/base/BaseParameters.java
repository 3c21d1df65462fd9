/*
 * Base for screen parameter objects whose fields are filled by reflection. Each field marked with
 * @Parameter is looked up by its key in the arguments of a fragment or activity, wrapped in a
 * ParameterHolder. The field's declared type picks which default from the annotation is passed
 * along.
 */
package ch.privirix.threesixty.app.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

public class BaseParameters
{
	public static class ParameterHolder
	{
		private BaseActivity<?, ?, ?> activity;
		private BaseFragment<?, ?, ?> fragment;

		public ParameterHolder(BaseActivity<?, ?, ?> activity)
		{
			this.activity = activity;
			this.fragment = null;
		}

		public ParameterHolder(BaseFragment<?, ?, ?> fragment)
		{
			this.activity = null;
			this.fragment = fragment;
		}

		@SuppressWarnings("unchecked")
		protected <T> T parameter(String parameter, T defaultValue)
		{
			if (fragment != null)
			{
				return fragment.parameter(parameter, defaultValue);
			} else if (activity != null)
			{
				return activity.parameter(parameter, defaultValue);
			} else
			{
				// With neither source set, every lookup yields null.
				return null;
			}
		}
	}

	/**
	 * Runtime retention is required because bind() reads it by reflection.
	 */
	@Target(ElementType.FIELD)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Parameter
	{
		String value();

		int defaultInt() default 0;

		boolean defaultBoolean() default false;

		String defaultString() default "";
	}

	protected void bind(BaseFragment<?, ?, ?> fragment)
	{
		bind(new ParameterHolder(fragment));
	}

	protected void bind(BaseActivity<?, ?, ?> activity)
	{
		bind(new ParameterHolder(activity));
	}

	private void bind(ParameterHolder parameterHolder)
	{
		// Only fields declared on the concrete subclass are seen, not those inherited from its
		// parents.
		Field[] fieldList = this.getClass().getDeclaredFields();

		for (Field field : fieldList)
		{
			BaseParameters.Parameter parameter = field.getAnnotation(BaseParameters.Parameter.class);

			if (parameter != null)
			{
				try
				{
					// Makes private fields writable.
					field.setAccessible(true);
					Class<?> type = field.getType();

					if (type.equals(int.class))
					{
						// Example: @Parameter(value = "count", defaultInt = 3) on an int field
						// passes "count" and 3 to the lookup.
						field.setInt(this, parameterHolder.parameter(parameter.value(), parameter.defaultInt()));
					} else if (type.equals(boolean.class))
					{
						field.setBoolean(this, parameterHolder.parameter(parameter.value(), parameter.defaultBoolean()));
					} else if (type.equals(String.class))
					{
						field.set(this, parameterHolder.parameter(parameter.value(), parameter.defaultString()));
					} else
					{
						// Types other than int, boolean and String get null as their default.
						field.set(this, parameterHolder.parameter(parameter.value(), null));
					}
				} catch (Exception ignored)
				{
				}
			}
		}
	}
}
