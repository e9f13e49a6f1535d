/*
 * A preference whose dialog shows its own text field plus a button that fills the field with a
 * random positive integer. When the dialog opens, the stored string is loaded into that field.
 * When the dialog closes with a positive result, the field's text goes through the change listener
 * and is saved.
 */
package ca.solteza.DonutCoaster;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.Random;

public class EditTextRandomPreference extends EditTextPreference implements View.OnClickListener 
{
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String PREFERENCE_NS = "http://schemas.android.com/apk/res/ca.solteza.DonutCoaster";
    private static final String ATTR_DEFAULT_VALUE = "defaultValue";
    private static final int DEFAULT_CURRENT_VALUE = 50;

    /**
     * Raw android:defaultValue string from the XML attributes, used whenever nothing has been
     * persisted yet.
     */
    private final String mDefaultValue;
    private EditText             mValueText;
    private String               mCurrentValue;
    private ImageButton          mRandomButton;
    
    public EditTextRandomPreference(Context context, AttributeSet attributes) 
    {
        super(context, attributes); 
        
        mDefaultValue = attributes.getAttributeValue(ANDROID_NS, ATTR_DEFAULT_VALUE);
    }
 
    @Override 
    protected View onCreateDialogView() 
    {             
        // The value is reloaded on every open, so a random draw that was cancelled is not shown
        // again.
        mCurrentValue  = getPersistedString(mDefaultValue);
    	
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);       
        View rootView = inflater.inflate(R.layout.dialog_edittext_random, null);
        
        mValueText = (EditText)rootView.findViewById(R.id.editTextRandom);
        mValueText.setText(mCurrentValue);
        
        mRandomButton = (ImageButton)rootView.findViewById(R.id.buttonRandom);
        mRandomButton.setOnClickListener(this);
        
        return rootView;
    } 
    
    @Override
    protected void onAddEditTextToDialogView(View dialogView, EditText editText)
    {
        // EditTextPreference focuses its own field when the dialog shows, which fails unless the
        // field is in the dialog; it stays hidden there, as editTextRandom takes the input.
        editText.setVisibility(View.GONE);
        ((ViewGroup) dialogView).addView(editText);
    }
    
    @Override
    protected void onDialogClosed(boolean positiveResult) 
    {
        super.onDialogClosed(positiveResult);
        
        if (positiveResult)
        {
        	// The value is read from mValueText, not from the superclass field, so both typed and
        	// randomly drawn values are saved. This call runs after super's handling, so its
        	// setText is the last one applied.
        	String value = mValueText.getText().toString();
        	
   	        if (callChangeListener(value))
	        {
	            setText(value);
	        }
        }
    }
    
    @Override
    public void onClick(View v) 
    {	    	
    	Random rand = new Random();
    	
    	switch(v.getId())
    	{
	    	case R.id.buttonRandom:
	    	{
	    		// Draw until a strictly positive value comes up
	    		int randomValue = -1;
	    		// nextInt covers the whole int range. Zero and negative draws are rejected, so the
	    		// result lies in 1..Integer.MAX_VALUE; a draw of -7, for example, loops again.
	    		while (randomValue <= 0)
	    		{
	    			randomValue = rand.nextInt();    					    		
	    		}
	    			    		
	    		mCurrentValue = Long.toString(randomValue);
	    		
	    		mValueText.setText(mCurrentValue);
	    		mValueText.invalidate();
	    		
	    	} break;
    	}
    }    
}
