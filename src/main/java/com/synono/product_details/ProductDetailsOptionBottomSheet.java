/*
 * Builds a bottom sheet that lets the user pick a product's options before the product is added to
 * the cart. onCreateView reads an Options array from the fragment arguments and builds one card
 * per option, holding a header and an input control chosen by the option's type. It also keeps a
 * DynamicView record for each card in a list. Listeners on each control write the current choice
 * into that record. A final button checks that every required option has a value, turns all values
 * into a JsonObject keyed by option id, dismisses the sheet and passes the object, product id and
 * quantity to the host activity's addCartProduct.
 */
package com.synono.product_details;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synono.ApplicationManager;
import com.synono.BaseActivity;
import com.synono.R;
import com.synono.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Needs the arguments OPTIONS, PRODUCT_ID and QUANTITY, plus a host that is a
 * ProductDetailsActivity or a BaseActivity. All UI state lives in locals and listener closures
 * created in onCreateView, so each new view starts from the arguments again.
 */
public class ProductDetailsOptionBottomSheet extends BottomSheetDialogFragment {

    /**
     * Set in onAttach and used to build every dynamic view, convert dp sizes and show the toast;
     * it is null until the fragment is attached.
     */
    private Context context;
    /**
     * productId comes from the PRODUCT_ID argument and is passed unchanged to addCartProduct when
     * the button is pressed.
     */
    private String cartId,productId;
    /**
     * Read with Bundle.getInt, which returns 0 when QUANTITY is absent; it is shown on the product
     * screen and sent as a string with the cart request.
     */
    private int quantity;
    /**
     * Filled by ButterKnife.bind in onCreateView; option cards are appended to it in the order of
     * the options array, and the add-to-cart button is appended last.
     */
    @BindView(R.id.options_layout)
    LinearLayout optionsLayout;
    /**
     * Option definitions taken from the arguments; each entry yields at most one card and one
     * DynamicView record.
     */
    private Options[] options;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_product_option, container, false);

        // Must run before optionsLayout is used below; until then the bound field is null.
        ButterKnife.bind(this, v);

        // The bold face goes on option headers and the regular face on the controls and their
        // labels.
        Typeface typefaceBold = ApplicationManager.getInstance().getBoldTypeface();
        Typeface typeface = ApplicationManager.getInstance().getTypeface();

        // Static flag shared with other code through Utils; it stays true from here until
        // onDestroy resets it.
        Utils.isBottomSheetOpen = true;

        Bundle arguments = getArguments();

        if (arguments != null) {
            // When arguments exist, OPTIONS must be present, because options.length is read next
            // with no null check.
            options = (Options[]) arguments.getParcelableArray("OPTIONS");
            cartId=arguments.getString("CART_ID");
            productId=arguments.getString("PRODUCT_ID");
            quantity=arguments.getInt("QUANTITY");

            // Holds one DynamicView per shown option, with the option's position in the list equal
            // to the view id it was given. Listeners capture this list and their index, and the
            // button reads it on click.
            final ArrayList<DynamicView> dynamicViewList=new ArrayList<>();
            // An empty options array shows no cards and no add-to-cart button, and the sheet then
            // contains only the inflated layout.
            if (options.length > 0) {
                //create views
                int i = 0;
                // i counts only the options that produced a view, so it is both the next list
                // index and the view id given to the next control.
                for (final Options option : options) {

                    // Created for every option, and the option id is set even if the type matches
                    // no branch; whether the record is kept is decided after the branches.
                    final DynamicView dynamicOption = new DynamicView();
                    dynamicOption.setOptionId(option.getProduct_option_id());

                    /*view parameters*/
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A fresh 40dp-high params object is made each pass and used only for the
                    // option header, so the input controls keep their own sizing.
                    layoutParams.height = Utils.getPixelsFromDPs(context, 40);

                    // Inflated with a null parent, so layout attributes on the card's root are not
                    // applied; optionsLayout gives the card its default params when it is added.
                    CardView cardView= (CardView) inflater.inflate(R.layout.field_options_cardview,null);
                    // parent_layout receives the header and then the control, while requiredView
                    // only changes colour for required options.
                    final LinearLayout linearLayout=cardView.findViewById(R.id.parent_layout);
                    View requiredView=cardView.findViewById(R.id.requiredView);

                    // Radio options are split by the first value only: if its image is null all
                    // values become a RadioGroup, otherwise all of them go to an image strip.
                    if (option.getType().equalsIgnoreCase("radio")) {
                        // Reading index 0 needs at least one value in product_option_value.
                        if (option.getProduct_option_value()[0].getImage() == null) {
                            final RadioGroup radioGroup = new RadioGroup(context);
                            // The group id is the running index i, not an option value id.
                            radioGroup.setId(i);

                            dynamicOption.setViewId(i);
                            dynamicOption.setViewType("radio");
                            dynamicOption.setOptionView(radioGroup);
                            // getRequired matches "1" exactly, while the header check below
                            // ignores case; for the digit "1" both give the same result.
                            dynamicOption.setRequired(getRequired(option.getRequired()));

                            TextView textView = new TextView(context);
                            textView.setText(option.getName());

                            // Padding is 10dp on the left and 8dp on the other three sides, the
                            // same as every other option header.
                            textView.setPadding(Utils.getPixelsFromDPs(context, 10), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8));
                            textView.setLayoutParams(layoutParams);
                            textView.setTypeface(typefaceBold);
                            textView.setBackgroundColor(getResources().getColor(R.color.grey_background));


                            // A required option gets the red marker strip and " (required)" added
                            // after its name.
                            if (option.getRequired().equalsIgnoreCase("1")) {
                                requiredView.setBackgroundColor(getResources().getColor(R.color.red_price));
                                textView.setText(option.getName().concat(" (required)"));
                            }

                            linearLayout.addView(textView);

                            // One RadioButton per option value, added in array order.
                            for (ProductOptionValue productOptionValue : option.getProduct_option_value()) {
                                RadioButton radioButton = new RadioButton(context);
                                // The button id is the numeric option value id, so option_value_id
                                // must parse as an int, or Integer.parseInt throws. That id is the
                                // value stored for the option.
                                radioButton.setId(Integer.parseInt(productOptionValue.getOption_value_id()));
                                radioButton.setText(productOptionValue.getName());
                                radioButton.setTypeface(typeface);
                                // get(0) needs a non-null, non-empty value list, and an empty
                                // string means no preset. The preset button is checked, which
                                // the group takes as its checked id when the button is added,
                                // and it is the option's value until the user picks another.
                                if (!option.getValue().get(0).equalsIgnoreCase("")) {
                                    if (radioButton.getId() == Integer.parseInt(option.getValue().get(0))) {
                                        radioButton.setChecked(true);
                                        dynamicOption.setValue(String.valueOf(radioButton.getId()));
                                    }
                                }
                                // A button added already checked makes the group treat its id as
                                // the checked id.
                                radioGroup.addView(radioButton);
                            }

                            // The captured index is this option's slot in dynamicViewList, which
                            // is filled after the branch. Set replaces the slot with the same
                            // record object, so the record itself carries the change.
                            int optionIndex = i;
                            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    // The value is read from the group rather than from checkedId;
                                    // both give the id of the button just checked.
                                    dynamicOption.setValue(String.valueOf(radioGroup.getCheckedRadioButtonId()));
                                    dynamicViewList.set(optionIndex, dynamicOption);
                                }
                            });


                            // The header is added above the group because LinearLayout keeps the
                            // order of addView calls.
                            linearLayout.addView(radioGroup);

                            optionsLayout.addView(cardView);
                        } else {

                            // Image-based radio values are shown as a horizontal, single-select
                            // strip handled by OptionsSingleSelectAdapter.
                            final RecyclerView recyclerView=new RecyclerView(context);
                            recyclerView.setId(i);


                            final int optionIndex = i;
                            // The adapter gets its own list built from the value array, so it does
                            // not hold the array itself.
                            ArrayList<ProductOptionValue> productOptionValueArrayList=new ArrayList<>(Arrays.asList(option.getProduct_option_value()));
                            recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
                            // The callback gets the picked value and stores it in this option's
                            // record; nothing is stored until the user picks one, because this
                            // branch sets no preset.
                            recyclerView.setAdapter(new OptionsSingleSelectAdapter(context, productOptionValueArrayList, new OptionsSingleSelectAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(ProductOptionValue productOptionValue) {
                                    // Stores option_value_id, the same kind of id the plain radio
                                    // branch stores through the button id.
                                    dynamicOption.setValue(String.valueOf(productOptionValue.getOption_value_id()));
                                    dynamicViewList.set(optionIndex,dynamicOption);
                                }
                            }));


                            // The view id is set to i, which lets the check after the branches
                            // keep this record at index i.
                            dynamicOption.setViewId(i);
                            dynamicOption.setViewType("image");
                            dynamicOption.setOptionView(recyclerView);
                            dynamicOption.setRequired(getRequired(option.getRequired()));

                            TextView textView = new TextView(context);
                            textView.setText(option.getName());

                            textView.setPadding(Utils.getPixelsFromDPs(context, 10), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8));
                            textView.setLayoutParams(layoutParams);
                            textView.setTypeface(typefaceBold);
                            textView.setBackgroundColor(getResources().getColor(R.color.grey_background));


                            if (option.getRequired().equalsIgnoreCase("1")) {
                                requiredView.setBackgroundColor(getResources().getColor(R.color.red_price));
                                textView.setText(option.getName().concat(" (required)"));
                            }

                            linearLayout.addView(textView);

                            // Header first, then the strip, inside the same card.
                            linearLayout.addView(recyclerView);
                            optionsLayout.addView(cardView);
                        }
                    } else if (option.getType().equalsIgnoreCase("image")) {

                        // Image options are built exactly like radio options whose first value has
                        // an image, with the same record type "image" and the same callback.
                        final RecyclerView recyclerView=new RecyclerView(context);
                        recyclerView.setId(i);


                        final int optionIndex = i;
                        ArrayList<ProductOptionValue> productOptionValueArrayList=new ArrayList<>(Arrays.asList(option.getProduct_option_value()));
                        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
                        recyclerView.setAdapter(new OptionsSingleSelectAdapter(context, productOptionValueArrayList, new OptionsSingleSelectAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(ProductOptionValue productOptionValue) {
                                // Records the tapped value's option_value_id as this option's
                                // single value.
                                dynamicOption.setValue(String.valueOf(productOptionValue.getOption_value_id()));
                                dynamicViewList.set(optionIndex,dynamicOption);
                            }
                        }));


                        // Same metadata as the image-radio strip, so both appear the same to the
                        // submit step.
                        dynamicOption.setViewId(i);
                        dynamicOption.setViewType("image");
                        dynamicOption.setOptionView(recyclerView);
                        dynamicOption.setRequired(getRequired(option.getRequired()));

                        TextView textView = new TextView(context);
                        textView.setText(option.getName());

                        textView.setPadding(Utils.getPixelsFromDPs(context, 10), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8));
                        textView.setLayoutParams(layoutParams);
                        textView.setTypeface(typefaceBold);
                        textView.setBackgroundColor(getResources().getColor(R.color.grey_background));


                        if (option.getRequired().equalsIgnoreCase("1")) {
                            requiredView.setBackgroundColor(getResources().getColor(R.color.red_price));
                            textView.setText(option.getName().concat(" (required)"));
                        }

                        linearLayout.addView(textView);

                        linearLayout.addView(recyclerView);
                        optionsLayout.addView(cardView);
                    } else if (option.getType().equalsIgnoreCase("checkbox")) {
                        // Checkbox options allow several values, gathered in
                        // productOptionValueArrayList and stored as one bracketed string.
                        final TextView textView = new TextView(context);
                        textView.setText(option.getName());
                        textView.setPadding(Utils.getPixelsFromDPs(context, 10), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8));
                        textView.setTypeface(typefaceBold);
                        textView.setLayoutParams(layoutParams);
                        textView.setBackgroundColor(getResources().getColor(R.color.grey_background));


                        if (option.getRequired().equalsIgnoreCase("1")) {
                            requiredView.setBackgroundColor(getResources().getColor(R.color.red_price));
                            textView.setText(option.getName().concat(" (required)"));
                        }

                        linearLayout.addView(textView);

                        // Vertical column of checkboxes that takes the same LayoutParams object as
                        // optionsLayout.
                        final LinearLayout checkBoxLayout = new LinearLayout(context);
                        checkBoxLayout.setOrientation(LinearLayout.VERTICAL);
                        checkBoxLayout.setLayoutParams(optionsLayout.getLayoutParams());
                        // The values currently checked for this option, in the order they were
                        // checked, with presets first in value order.
                        final ArrayList<ProductOptionValue> productOptionValueArrayList = new ArrayList<>();
                        // Each value gets one CheckBox, whose id is the numeric option value id.
                        for (final ProductOptionValue productOptionValue : option.getProduct_option_value()) {
                            final CheckBox checkBox = new CheckBox(context);
                            checkBox.setText(productOptionValue.getName());
                            checkBox.setTypeface(typeface);
                            // Like the radio buttons, option_value_id must parse as an int, or
                            // parseInt throws.
                            checkBox.setId(Integer.parseInt(productOptionValue.getOption_value_id()));

                            // These fields are rewritten on every pass, so the record ends up
                            // pointing at the last checkbox, while the view id stays i.
                            dynamicOption.setViewId(i);
                            dynamicOption.setViewType("checkbox");
                            dynamicOption.setOptionView(checkBox);
                            dynamicOption.setRequired(getRequired(option.getRequired()));

                            // Each non-empty preset entry is compared with this checkbox's id, so
                            // presets can check several boxes; empty strings are skipped before
                            // parsing.
                            for (int i1 = 0; i1 < option.getValue().size(); i1++) {
                                if (!option.getValue().get(i1).equalsIgnoreCase("")){
                                    if (Integer.parseInt(option.getValue().get(i1)) == checkBox.getId()) {
                                        checkBox.setChecked(true);
                                        // The value object's id is rewritten from the parsed int,
                                        // so a string such as "012" becomes "12" before it joins
                                        // the checked list.
                                        productOptionValue.setOption_value_id(String.valueOf(checkBox.getId()));
                                        productOptionValue.setName(String.valueOf(checkBox.getText()));
                                        productOptionValueArrayList.add(productOptionValue);
                                    }
                                }

                            }

                            // The listener is attached after the presets are applied, so setting
                            // them does not run it. Preset values reach the record only when a
                            // later toggle rebuilds the string.
                            int optionIndex = i;
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // Checking appends this value object and unchecking removes
                                    // that same object; the list is then turned back into the
                                    // stored string.
                                    if (checkBox.isChecked()) {
                                        productOptionValue.setOption_value_id(String.valueOf(checkBox.getId()));
                                        productOptionValue.setName(String.valueOf(checkBox.getText()));
                                        productOptionValueArrayList.add(productOptionValue);
                                    } else if (!checkBox.isChecked()) {
                                        productOptionValueArrayList.remove(productOptionValue);
                                    }
                                    // Each checked id is wrapped in double quotes so the joined
                                    // result can be parsed as a JSON array of strings.
                                    String array[] = new String[productOptionValueArrayList.size()];
                                    for (int selectedOption=0;selectedOption<productOptionValueArrayList.size();selectedOption++){
                                        array[selectedOption]="\"" + productOptionValueArrayList.get(selectedOption).getOption_value_id() + "\"";
                                    }


                                    // Example: checked ids 12 and 15 give the entries "12" and
                                    // "15" with quotes, and Arrays.toString makes ["12", "15"];
                                    // when all boxes are unchecked the value is [].
                                    dynamicOption.setValue(Arrays.toString(array));
                                    dynamicViewList.set(optionIndex, dynamicOption);
                                }
                            });
                            // Boxes are added in the order of the value array, whatever the order
                            // they are checked in.
                            checkBoxLayout.addView(checkBox);

                        }

                        // The checkbox column goes below the header inside the card.
                        linearLayout.addView(checkBoxLayout);
                        optionsLayout.addView(cardView);


                    } else if (option.getType().equalsIgnoreCase("text")) {
                        // Free-text option: a header followed by a one-line EditText whose trimmed
                        // text is the value.
                        final TextView textView = new TextView(context);
                        textView.setText(option.getName());
                        textView.setPadding(Utils.getPixelsFromDPs(context, 10), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8));
                        textView.setTypeface(typefaceBold);
                        textView.setLayoutParams(layoutParams);
                        textView.setBackgroundColor(getResources().getColor(R.color.grey_background));


                        if (option.getRequired().equalsIgnoreCase("1")) {
                            requiredView.setBackgroundColor(getResources().getColor(R.color.red_price));
                            textView.setText(option.getName().concat(" (required)"));
                        }

                        // Each option gets its own EditText; its text is read only by the watcher
                        // below.
                        final EditText editText = new EditText(context);
                        editText.setMaxLines(1);
                        editText.setTypeface(typeface);

                        // Index captured for the watcher, the same as the slot this record will
                        // take in dynamicViewList.
                        int optionIndex = i;
                        dynamicOption.setViewId(i);
                        dynamicOption.setViewType("text");
                        dynamicOption.setOptionView(editText);
                        dynamicOption.setRequired(getRequired(option.getRequired()));

                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // The value is refreshed on every edit and trimmed, so clearing
                                // the field stores an empty string, not null.
                                dynamicOption.setValue(editText.getText().toString().trim());
                                dynamicViewList.set(optionIndex,dynamicOption);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        linearLayout.addView(textView);

                        linearLayout.addView(editText);
                        // The card is added to the sheet only after its header and field are in
                        // place.
                        optionsLayout.addView(cardView);

                    } else if (option.getType().equalsIgnoreCase("textarea")) {
                        // Same as the text option except that the field may show up to three
                        // lines.
                        final TextView textView = new TextView(context);
                        textView.setText(option.getName());
                        textView.setPadding(Utils.getPixelsFromDPs(context, 10), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8));
                        textView.setTypeface(typefaceBold);
                        textView.setLayoutParams(layoutParams);
                        textView.setBackgroundColor(getResources().getColor(R.color.grey_background));


                        if (option.getRequired().equalsIgnoreCase("1")) {
                            requiredView.setBackgroundColor(getResources().getColor(R.color.red_price));
                            textView.setText(option.getName().concat(" (required)"));
                        }

                        final EditText editText = new EditText(context);
                        editText.setTypeface(typeface);
                        // setMaxLines limits how many lines the field shows, not how much text it
                        // holds.
                        editText.setMaxLines(3);

                        dynamicOption.setViewId(i);
                        dynamicOption.setViewType("textarea");
                        dynamicOption.setOptionView(editText);
                        dynamicOption.setRequired(getRequired(option.getRequired()));

                        int optionIndex = i;
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Trimmed text on every change, the same as the single-line text
                                // option.
                                dynamicOption.setValue(editText.getText().toString().trim());
                                dynamicViewList.set(optionIndex,dynamicOption);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        linearLayout.addView(textView);

                        linearLayout.addView(editText);
                        optionsLayout.addView(cardView);

                    } else if (option.getType().equalsIgnoreCase("select")) {
                        // Dropdown option: labels are shown, and the value recorded is the
                        // matching product_option_value_id.
                        final TextView textView = new TextView(context);
                        textView.setText(option.getName());
                        textView.setPadding(Utils.getPixelsFromDPs(context, 10), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8));
                        textView.setTypeface(typefaceBold);
                        textView.setLayoutParams(layoutParams);
                        textView.setBackgroundColor(getResources().getColor(R.color.grey_background));


                        if (option.getRequired().equalsIgnoreCase("1")) {
                            requiredView.setBackgroundColor(getResources().getColor(R.color.red_price));
                            textView.setText(option.getName().concat(" (required)"));
                        }

                        linearLayout.addView(textView);

                        // The spinner id is i, so the view id below, read back from it, also
                        // equals i.
                        final Spinner spinner = new Spinner(context);
                        spinner.setId(i);

                        dynamicOption.setViewId(spinner.getId());
                        dynamicOption.setViewType("select");
                        dynamicOption.setOptionView(spinner);
                        dynamicOption.setRequired(getRequired(option.getRequired()));

                        // Label of the preset value, if any, used to choose the spinner's first
                        // selection.
                        String selectedLabel=null;
                        final ArrayList<String> spinnerValues =new ArrayList<>();
                        final ArrayList<String> spinnerLabels =new ArrayList<>();
                        // spinnerValues and spinnerLabels are filled in step, so the same index
                        // gives a value and its label.
                        for (int i1 = 0; i1 < option.getProduct_option_value().length; i1++) {
                            // This branch stores product_option_value_id, while radio, image and
                            // checkbox options store option_value_id.
                            spinnerValues.add(option.getProduct_option_value()[i1].getProduct_option_value_id());
                            spinnerLabels.add(option.getProduct_option_value()[i1].getName());


                            // Unlike the radio branch, this one allows a null preset list, but a
                            // non-null list must still have an entry at index 0.
                            if (option.getValue() != null) {
                                if (!option.getValue().get(0).equalsIgnoreCase("")) {
                                    // When the preset id matches more than one value, the last
                                    // match wins.
                                    if (option.getValue().get(0).equalsIgnoreCase(spinnerValues.get(i1))) {
                                        selectedLabel = spinnerLabels.get(i1);
                                    }
                                }
                            }
                        }

                        // The same dropdown layout is used for the closed view and the open list.
                        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, spinnerLabels);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);
                        if (selectedLabel != null) {
                            // getPosition returns the first label equal to the preset one, so two
                            // values with the same label resolve to the earlier one.
                            int spinnerPosition = adapter.getPosition(selectedLabel);
                            spinner.setSelection(spinnerPosition);
                        }
                        int optionIndex = i;
                        // The value is set only through this listener, using the adapter position
                        // to index the value list kept in step with it.
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The position indexes spinnerValues, which is in step with the
                                // adapter's labels.
                                dynamicOption.setValue(spinnerValues.get(position));
                                dynamicViewList.set(optionIndex,dynamicOption);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // The spinner goes below the header inside the card.
                        linearLayout.addView(spinner);
                        optionsLayout.addView(cardView);

                    } else if (option.getType().equalsIgnoreCase("file")) {
                        // file options are not shown
                    } else if (option.getType().equalsIgnoreCase("time")) {
                        // Time option: a read-only field filled by a time picker, with the field's
                        // text as the value.
                        final TextView textView = new TextView(context);
                        textView.setText(option.getName());
                        textView.setPadding(Utils.getPixelsFromDPs(context, 10), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8));
                        textView.setTypeface(typefaceBold);
                        textView.setLayoutParams(layoutParams);
                        textView.setBackgroundColor(getResources().getColor(R.color.grey_background));


                        if (option.getRequired().equalsIgnoreCase("1")) {
                            requiredView.setBackgroundColor(getResources().getColor(R.color.red_price));
                            textView.setText(option.getName().concat(" (required)"));
                        }

                        final EditText editText = new EditText(context);
                        // Clock icon on the end side of the field, with no other drawables.
                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clock_black, 0);
                        editText.setHint("Please select Time");
                        editText.setTypeface(typeface);
                        // Not focusable, so a tap never opens the keyboard; it goes to the click
                        // listener, which opens the picker.
                        editText.setFocusable(false);

                        int optionIndex = i;
                        // Whatever text the picker writes into the field is recorded here,
                        // trimmed, like typed text.
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                dynamicOption.setValue(editText.getText().toString().trim());
                                dynamicViewList.set(optionIndex,dynamicOption);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        editText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The picker is given the field itself, and anything it writes
                                // fires the watcher above.
                                Utils.selectTime(context, editText);
                            }
                        });

                        dynamicOption.setViewId(i);
                        // Time, date and datetime are recorded with view type "text". In this
                        // class the view type only marks checkbox values and appears in logs.
                        dynamicOption.setViewType("text");
                        dynamicOption.setOptionView(editText);
                        dynamicOption.setRequired(getRequired(option.getRequired()));

                        linearLayout.addView(textView);

                        linearLayout.addView(editText);
                        optionsLayout.addView(cardView);

                    } else if (option.getType().equalsIgnoreCase("date")) {
                        // Date option: the same pattern as the time option, with a calendar icon
                        // and a date picker.
                        final TextView textView = new TextView(context);
                        textView.setText(option.getName());
                        textView.setPadding(Utils.getPixelsFromDPs(context, 10), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8));
                        textView.setTypeface(typefaceBold);
                        textView.setLayoutParams(layoutParams);
                        textView.setBackgroundColor(getResources().getColor(R.color.grey_background));


                        if (option.getRequired().equalsIgnoreCase("1")) {
                            requiredView.setBackgroundColor(getResources().getColor(R.color.red_price));
                            textView.setText(option.getName().concat(" (required)"));
                        }

                        final EditText editText = new EditText(context);
                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calender_black, 0);
                        editText.setHint("Please select Date");
                        editText.setTypeface(typeface);
                        editText.setFocusable(false);

                        editText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the date picker for this field, and its text changes run
                                // the watcher below.
                                Utils.selectDate(context, editText);
                            }
                        });

                        // Index captured for the watcher so it replaces this option's slot.
                        int optionIndex = i;
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                dynamicOption.setValue(editText.getText().toString().trim());
                                dynamicViewList.set(optionIndex,dynamicOption);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        dynamicOption.setViewId(i);
                        dynamicOption.setViewType("text");
                        dynamicOption.setOptionView(editText);
                        dynamicOption.setRequired(getRequired(option.getRequired()));

                        linearLayout.addView(textView);

                        linearLayout.addView(editText);
                        optionsLayout.addView(cardView);

                    } else if (option.getType().equalsIgnoreCase("datetime")) {
                        // Date-and-time option: the same pattern again, with a combined date and
                        // time picker.
                        final TextView textView = new TextView(context);
                        textView.setText(option.getName());
                        textView.setPadding(Utils.getPixelsFromDPs(context, 10), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8), Utils.getPixelsFromDPs(context, 8));
                        textView.setTypeface(typefaceBold);
                        textView.setLayoutParams(layoutParams);
                        textView.setBackgroundColor(getResources().getColor(R.color.grey_background));


                        if (option.getRequired().equalsIgnoreCase("1")) {
                            requiredView.setBackgroundColor(getResources().getColor(R.color.red_price));
                            textView.setText(option.getName().concat(" (required)"));
                        }

                        final EditText editText = new EditText(context);
                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calender_black, 0);
                        editText.setHint("Please select Date And Time");
                        editText.setTypeface(typeface);
                        editText.setFocusable(false);

                        editText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the combined picker for this field, and any text it writes
                                // is recorded by the watcher.
                                Utils.selectDateAndTime(context, editText);
                            }
                        });

                        int optionIndex = i;
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                dynamicOption.setValue(editText.getText().toString().trim());
                                dynamicViewList.set(optionIndex,dynamicOption);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        dynamicOption.setViewId(i);
                        dynamicOption.setViewType("text");
                        dynamicOption.setOptionView(editText);
                        dynamicOption.setRequired(getRequired(option.getRequired()));

                        linearLayout.addView(textView);

                        linearLayout.addView(editText);
                        optionsLayout.addView(cardView);

                    }



                    // Each handled branch sets the view id to i, which passes this test: the
                    // record is then appended at index i and i moves on. That keeps the list index
                    // equal to the optionIndex its listeners captured. Any other type is logged
                    // and leaves no record.
                    if (dynamicOption.getViewId()==i){
                        dynamicViewList.add(dynamicOption);
                        i++;
                    }else {
                        Log.d("OptionsError","Invalid type "+option.getType());
                    }

                }
                // The themed wrapper applies the MyButton style to a button made in code.
                final Button button=new Button(new ContextThemeWrapper(context, R.style.MyButton));
                button.setText(getString(R.string.add_to_cart));
                // Submits on every tap; when validation fails the sheet stays open and the user
                // can correct it and tap again.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JsonObject jsonObject=new JsonObject();
                        // missingRequired becomes true when an option that is required still has a
                        // null value; it blocks submission and shows the toast.
                        boolean missingRequired=false;
                        // First pass only validates. Records with a null option id are ignored,
                        // and only a null value counts as missing, so any string, even an empty
                        // one, passes.
                        for (DynamicView dynamicView:dynamicViewList){
                            if (dynamicView.getOptionId()!=null){
                                if (dynamicView.getValue()==null){
                                    if (dynamicView.isRequired()){
                                        missingRequired=true;
                                    }

                                }
                            }
                        }

                        // Second pass builds the request body, skipping records that have no
                        // option id or no value.
                        if (!missingRequired){
                            for (DynamicView dynamicView:dynamicViewList){
                                if (dynamicView.getOptionId()!=null) {
                                    if (dynamicView.getValue() != null) {
                                        // Checkbox values are written in bracketed form, so a
                                        // checkbox value is sent as a JSON array. Every other
                                        // value, typed text too, goes as a plain string under its
                                        // option id.
                                        if (dynamicView.getViewType().equals("checkbox")) {
                                            JsonParser jsonParser=new JsonParser();
                                            JsonArray jsonArray=jsonParser.parse(dynamicView.getValue()).getAsJsonArray();
                                            jsonObject.add(dynamicView.getOptionId(), jsonArray);
                                            Log.e("value", dynamicView.getOptionId() + " " + dynamicView.getViewType() + " " + jsonArray);
                                        } else {
                                            // Keyed by option id, so two records with the same
                                            // option id would leave only the later value in the
                                            // object.
                                            jsonObject.addProperty(dynamicView.getOptionId(), dynamicView.getValue());
                                            Log.e("value", dynamicView.getOptionId() + " " + dynamicView.getViewType() + " " + dynamicView.getValue());
                                        }

                                    }

                                }
                                // Logs every record, including those skipped above, with its
                                // option id, type, view id and value.
                                Log.d("optionsarray",dynamicView.getOptionId()+" : "+dynamicView.getViewType()+" : "+dynamicView.getViewId()+" : "+dynamicView.getValue());
                            }

                            Log.d("jsonobj",jsonObject.toString());
                            // The sheet is closed before the host activity is called with the
                            // collected options.
                            dismiss();

                            // On the product screen the quantity controls and progress bar are
                            // shown and the add button hidden before the request. Any other host
                            // must be a BaseActivity, or the cast fails.
                            if (getActivity() instanceof ProductDetailsActivity){
                                ((ProductDetailsActivity) getActivity()).quantityLayout.setVisibility(View.VISIBLE);
                                ((ProductDetailsActivity) getActivity()).addCartLayout.setVisibility(View.GONE);
                                ((ProductDetailsActivity) getActivity()).quantityTextView.setText(String.valueOf(quantity));
                                ((ProductDetailsActivity) getActivity()).progressbar.setVisibility(View.VISIBLE);
                                ((ProductDetailsActivity) getActivity()).addCartProduct(productId,String.valueOf(quantity),jsonObject);
                            }else {
                                (( BaseActivity) getActivity()).addCartProduct(productId,String.valueOf(quantity),jsonObject);
                            }

                        }else {
                            // Shown when at least one required option still has a null value;
                            // nothing is sent then.
                            Toast.makeText(context,"Please fulfill required options!",Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                // Added after all option cards, so the button is always at the bottom of the
                // sheet.
                optionsLayout.addView(button);
            }
        }

        // Returned in every case, so missing arguments give an empty sheet rather than an error.
        return v;
    }

    /**
     * True only for the exact string "1"; "0" and any other string give false, and a null argument
     * throws.
     */
    private boolean getRequired(String required) {
        return required.equals("1");
    }

    /**
     * Gives the dialog the BottomSheetDialogTheme style from resources.
     */
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    /**
     * Clears the shared flag set in onCreateView once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.isBottomSheetOpen = false;
    }

    /**
     * Fragment lifecycle runs this before onCreateView, so context is set before any view is
     * built.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
