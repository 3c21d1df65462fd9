/*
 * Slider card used for two scales, fever temperature and pain, chosen by CardConfiguration. Both
 * initialize overloads bind the views through commonInit. commonInit sets the slider's range, tick
 * count, start position and colors through setDefaults, optionally installs an indicator text that
 * marks out-of-range values, and reports to the observer when the finger lifts. setTexts then
 * shows the fixed labels for fever or the custom tick texts for pain. Reading the answer back uses
 * the current slider progress: temperatureAnswer maps it to a PossibleAnswer of the stored Action,
 * and emptyResponse gives the first answer's key.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.PossibleAnswer;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.warkiz.widget.CustomIndicatorSeekBar;
import com.warkiz.widget.CustomSeekParams;
import com.warkiz.widget.OnCustomSeekChangeListener;

public class ViewCardTemperatureChoice extends ViewCardProposition
{
    private final ViewContainer ui = new ViewContainer();

    /**
     * Only the Action overload of initialize sets this. emptyResponse and temperatureAnswer read
     * it, so they need that overload to have run.
     */
    private Action action;

    public ViewCardTemperatureChoice(Context context)
    {
        super(context);
    }

    public ViewCardTemperatureChoice(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCardTemperatureChoice(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public ViewCardTemperatureChoice(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the Action's own min and max but the FEVER tick count and labels; the tick count comes
     * from FEVER's 36 to 39, giving 33 ticks.
     */
    public void initialize(Action action, TemperatureChooseObserver observer)
    {
        this.action = action;
        commonInit(action.min(), action.max(), CardConfiguration.FEVER.getTicks(), true, observer);
        setTexts(CardConfiguration.FEVER);
    }

    /**
     * Binding must happen first, since every later step uses ui.slider.
     */
    private void commonInit(float minTemperature, float maxTemperature, int ticks, boolean setCustomIndicatorText, TemperatureChooseObserver observer)
    {
        new UiBinder().bind(this, ui);

        setDefaults(minTemperature, maxTemperature, ticks);

        if (setCustomIndicatorText)
        {
            // Values below the range show "< min" and values above it show "> max"; with min 36f,
            // a progress of 35.9 shows "< 36.0". Values inside the range show the raw progress.
            ui.slider.setCustomIndicatorText((progress) ->
            {
                if (progress < minTemperature)
                {
                    return "< " + minTemperature;
                }
                else if (progress > maxTemperature)
                {
                    return "> " + maxTemperature;
                }
                else
                {
                    return String.valueOf(progress);
                }
            });
        }

        ui.slider.setOnCustomSeekChangeListener(new OnCustomSeekChangeListener()
        {
            @Override
            public void onSeeking(CustomSeekParams seekParams)
            {
            }

            @Override
            public void onStartTrackingTouch(CustomIndicatorSeekBar seekBar)
            {
            }

            // Only the finger lift reports, not every step while dragging. The observer learns
            // only that a value was chosen and reads it through getTemperature or
            // temperatureAnswer.
            @Override
            public void onStopTrackingTouch(CustomIndicatorSeekBar seekBar)
            {
                observer.onTemperatureSelected();
            }
        });
    }

    /**
     * Widens the range by 0.1 on each side so that values just outside the configured bounds can
     * be picked. For fever, 36 to 39 becomes a slider from about 35.9 to 39.1 with 33 ticks, i.e.
     * 32 steps of 0.1, starting in the middle at 37.5. Tick texts are white when there are more
     * than ten ticks (fever's 33) and the primary color otherwise (pain's 10).
     */
    private void setDefaults(float minTemperature, float maxTemperature, int ticks)
    {
        Resources resources = getResources();
        ui.slider.setTickMarkColorStart(resources.getColor(R.color.clear_blue));
        ui.slider.setTickMarkColorEnd(resources.getColor(R.color.temperature_end));
        ui.slider.setTickMarkColorInactive(resources.getColor(R.color.temperature_inactive));
        ui.slider.setMin(minTemperature - 0.1f);
        ui.slider.setMax(maxTemperature + 0.1f);
        ui.slider.setTicksCount(ticks);
        ui.slider.setProgress((minTemperature + maxTemperature) / 2);
        ui.slider.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        ui.slider.tickTextsColor(ticks > 10 ? getContext().getColor(R.color.white) : getContext().getColor(R.color.color_primary));
    }

    public void initialize(CardConfiguration configuration, TemperatureChooseObserver observer)
    {
        commonInit(configuration.minValue, configuration.maxValue, configuration.getTicks(), configuration.hasCustomIndicatorText, observer);
        setTexts(configuration);
    }

    /**
     * Reapplies range, ticks, colors and the midpoint start, so pain goes back to (1.1 + 9.9) / 2
     * = 5.5. The listener, indicator text and labels set by initialize are not touched here.
     */
    public void reset(CardConfiguration configuration)
    {
        setDefaults(configuration.minValue, configuration.maxValue, configuration.getTicks());
    }

    public float getTemperature()
    {
        return ui.slider.getProgressFloat();
    }

    /**
     * Returns the key of the first answer as text, or an empty string when the action has no
     * answers.
     */
    public String emptyResponse()
    {
        PossibleAnswer[] possibleAnswers = action.answers();
        if (possibleAnswers.length > 0)
        {
            return possibleAnswers[0].key().toString();
        }

        return "";
    }

    /**
     * Returns the first answer, in array order, whose isBetween accepts the current progress, or
     * null when none does.
     */
    public PossibleAnswer temperatureAnswer()
    {
        float temperature = ui.slider.getProgressFloat();

        for (PossibleAnswer possibleAnswer : action.answers())
        {
            if (possibleAnswer.isBetween(temperature))
            {
                return possibleAnswer;
            }
        }

        return null;
    }

    /**
     * Fever shows four fixed labels, 36 to 39, and formats the indicator as progress followed by
     * "°C". Pain hides those labels and instead labels its ten ticks 1 to 10, which line up with
     * its slider range of about 1.0 to 10.0 split into nine equal steps.
     */
    private void setTexts(CardConfiguration configuration)
    {
        switch (configuration)
        {
            case FEVER:
                ui.textOne.setVisibility(VISIBLE);
                ui.textTwo.setVisibility(VISIBLE);
                ui.textThree.setVisibility(VISIBLE);
                ui.textFour.setVisibility(VISIBLE);
                ui.textOne.setText("36");
                ui.textTwo.setText("37");
                ui.textThree.setText("38");
                ui.textFour.setText("39");
                ui.slider.setIndicatorTextFormat("${PROGRESS}" + configuration.placeholderText);
                break;
            case PAIN:
                ui.textOne.setVisibility(GONE);
                ui.textTwo.setVisibility(GONE);
                ui.textThree.setVisibility(GONE);
                ui.textFour.setVisibility(GONE);
                ui.slider.customTickTexts(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"});
                ui.slider.setIndicatorTextFormat("${TICK_TEXT}");
                break;
        }
    }

    /**
     * Fixed settings for the two scales. minValue and maxValue are the bounds before the 0.1
     * widening, and only FEVER uses the out-of-range indicator text.
     */
    public enum CardConfiguration
    {
        /**
         * The skip titles are read once, when the enum is first used, so Privirix.context() must be
         * available by then.
         */
        FEVER(36f, 39f, "°C", Privirix.context().getString(R.string.aida_temperature_notMeasured), true),
        PAIN(1.1f, 9.9f, "", Privirix.context().getString(R.string.button_scale_pain_skip), false);

        CardConfiguration(float minValue, float maxValue, String placeholderText, String skipTitle, boolean hasCustomIndicatorText)
        {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.placeholderText = placeholderText;
            this.skipTitle = skipTitle;
            this.hasCustomIndicatorText = hasCustomIndicatorText;
        }

        private final float minValue;
        private final float maxValue;
        private final String placeholderText;
        private final String skipTitle;
        private final boolean hasCustomIndicatorText;

        /**
         * Fever gets one tick per tenth of a degree, the 31 values from 36.0 to 39.0, plus the two
         * widened ends: (390 − 360) + 3 = 33. Pain's fixed 10 ticks fall on whole numbers over its
         * 1.0 to 10.0 slider range.
         */
        private int getTicks()
        {
            switch (this)
            {
                case FEVER:
                {
                    return (int) (maxValue * 10 - minValue * 10) + 3;
                }

                case PAIN:
                {
                    return 10;
                }
            }

            return 0;
        }

        public String getPlaceholderText()
        {
            return placeholderText;
        }

        public float getMaxValue()
        {
            return maxValue;
        }

        public float getMinValue()
        {
            return minValue;
        }

        public String getSkipTitle()
        {
            return skipTitle;
        }

        public boolean isHasCustomIndicatorText()
        {
            return hasCustomIndicatorText;
        }
    }

    public static class ViewContainer
    {
        @BindView(R.id.temperature_slider)
        public CustomIndicatorSeekBar slider;

        @BindView(R.id.placeholder_text_one)
        public CustomTextView textOne;

        @BindView(R.id.placeholder_text_two)
        public CustomTextView textTwo;

        @BindView(R.id.placeholder_text_three)
        public CustomTextView textThree;

        @BindView(R.id.placeholder_text_four)
        public CustomTextView textFour;
    }

    public interface TemperatureChooseObserver
    {
        void onTemperatureSelected();
    }
}
