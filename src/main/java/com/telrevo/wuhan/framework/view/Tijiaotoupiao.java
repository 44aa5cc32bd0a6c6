/*
 * A three-option single-choice group built from the toupiao layout: each option row has an icon
 * and a label, and tapping a row reports the choice to a Toupiaointerfacess callback and marks
 * only that row's icon as checked. Labels can be set at construction or later through settext, and
 * refushBackground can also be called directly to change the shown selection.
 */
package com.telrevo.wuhan.framework.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.myinterface.Toupiaointerfacess;

public class Tijiaotoupiao extends LinearLayout implements View.OnClickListener {
    private TextView textone,texttwo,textthere;
    private LinearLayout one,two,there;
    private ImageView imageone,imagethere,imagetwo;
    private Context context;
    /**
     * Set only by the two-argument constructor or setToupiaointerfacess; the other constructors
     * leave it null, so it must be set before any option row is tapped or onClick fails.
     */
    private Toupiaointerfacess toupiaointerfacess;
    public Tijiaotoupiao(Context context,Toupiaointerfacess toupiaointerfacess) {
        super(context);
        this.context=context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the layout root's layout_ attributes; addView then
        // gives it LinearLayout's default parameters.
        View myView=inflater.inflate(R.layout.toupiao,null);
        addView(myView);
        this.toupiaointerfacess=toupiaointerfacess;
        // Must come after addView, since findViewById searches only this view's children.
        initView();
    }

    public Tijiaotoupiao(Context context) {
        super(context);
        this.context=context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View myView=inflater.inflate(R.layout.toupiao,null);
        addView(myView);
        initView();
    }

    public void setToupiaointerfacess(Toupiaointerfacess toupiaointerfacess) {
        this.toupiaointerfacess = toupiaointerfacess;
    }

    public Tijiaotoupiao(Context context, String text_one, String text_two, String text_three) {
        super(context);
        this.context=context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View myView=inflater.inflate(R.layout.toupiao,null);
        addView(myView);
        initView();
        // Runs after initView because the label fields are assigned there.
        refushText(text_one,text_two,text_three);
    }
    private void refushText(String text_one, String text_two, String text_three) {
        textone.setText(text_one);
        texttwo.setText(text_two);
        textthere.setText(text_three);
    }
    private void initView() {
        imageone= (ImageView) findViewById(R.id.imageone);
        imagetwo= (ImageView) findViewById(R.id.imagetwo);
        imagethere= (ImageView) findViewById(R.id.imagethere);
        textone= (TextView) findViewById(R.id.textone);
        texttwo= (TextView) findViewById(R.id.texttwo);
        textthere= (TextView) findViewById(R.id.textthere);
        one= (LinearLayout) findViewById(R.id.one);
        two= (LinearLayout) findViewById(R.id.two);
        there= (LinearLayout) findViewById(R.id.there);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        there.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The callback runs before the icons change; views other than the three rows fall through
        // unhandled.
        switch (v.getId()){
            case R.id.one:
                toupiaointerfacess.oneclick();
                refushBackground(1);
                break;
            case R.id.two:
                toupiaointerfacess.twoclick();
                refushBackground(2);
                break;
            case R.id.there:
                toupiaointerfacess.thereclick();
                refushBackground(3);
                break;
            default:
                break;
        }
    }

    public void refushBackground(int click){
        // Resetting all three first keeps exactly one icon checked; any value outside 1 to 3, such
        // as 0, leaves all of them unchecked.
        clearBackgound();
        switch (click){
            case 1:
                imageone.setImageDrawable(context.getResources().getDrawable(R.mipmap.radio_check));
                break;
            case 2:
                imagetwo.setImageDrawable(context.getResources().getDrawable(R.mipmap.radio_check));
                break;
            case 3:
                imagethere.setImageDrawable(context.getResources().getDrawable(R.mipmap.radio_check));
                break;
            default:
                break;
        }
    }

    private void clearBackgound() {
        imageone.setImageDrawable(context.getResources().getDrawable(R.mipmap.radio));
        imagetwo.setImageDrawable(context.getResources().getDrawable(R.mipmap.radio));
        imagethere.setImageDrawable(context.getResources().getDrawable(R.mipmap.radio));
    }

    /**
     * Works after any constructor, since each one has already run initView.
     */
    public void settext(String text_one,String text_two,String text_there){
        refushText(text_one,text_two,text_there);

    }
}
