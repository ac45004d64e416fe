/*
 * Binds each view field of ChildDetailActivity to the view found under its layout ID and connects
 * clicks on five views to the activity's handler methods. inject looks up every view through the
 * given ButterKnife finder, casts it to the field's declared type and stores it on the target.
 * reset later sets the same eighteen fields back to null so the activity no longer holds those
 * views.
 */
package com.belrelia.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.belrelia.R;
import com.belrelia.Views.BoxEditText;
import com.belrelia.Views.BoxTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChildDetailActivity$$ViewInjector {
  /**
   * The source is the object the finder searches for the IDs. findRequiredView throws when an ID
   * is missing, so the casts below never receive null. The quoted text names the field or method
   * and appears in that error. A view of a different type than the field raises ClassCastException
   * at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final ChildDetailActivity target, Object source) {
    // One local is reused for every lookup. Each block assigns it before reading it, so no value
    // carries over between views.
    View view;
    view = finder.findRequiredView(source, R.id.numberOfChild, "field 'mNumberOfChild'");
    target.mNumberOfChild = (BoxTextView) view;
    view = finder.findRequiredView(source, R.id.full_name_et, "field 'mChildName'");
    target.mChildName = (BoxEditText) view;
    view = finder.findRequiredView(source, R.id.age_et, "field 'mAge'");
    target.mAge = (BoxEditText) view;
    view = finder.findRequiredView(source, R.id.gender_spinner, "field 'mGenderSpinner'");
    target.mGenderSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.school_spinner, "field 'mSchoolSpinner'");
    target.mSchoolSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.area_et, "field 'mArea'");
    target.mArea = (BoxEditText) view;
    view = finder.findRequiredView(source, R.id.block_et, "field 'mBlock'");
    target.mBlock = (BoxEditText) view;
    view = finder.findRequiredView(source, R.id.section_spinner, "field 'mSectionSpinner'");
    target.mSectionSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.alergies_spinner, "field 'mAlergiesSpinner'");
    target.mAlergiesSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    // This view serves both as a field and as a click source, so its error text names both.
    view = finder.findRequiredView(source, R.id.date_of_birth_et, "field 'mDateOfBirth' and method 'dateOfBirthClicked'");
    target.mDateOfBirth = (BoxTextView) view;
    // The anonymous listener captures the final target and passes the clicked view straight to the
    // handler. The handler therefore runs on every tap, and only while this listener remains set
    // on the view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.dateOfBirthClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_photo, "field 'mAddPhoto' and method 'addPhotoClicked'");
    target.mAddPhoto = (BoxTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.addPhotoClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.kid_image, "field 'mKidImage'");
    target.mKidImage = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.area_spinner, "field 'mAreaSpinner'");
    target.mAreaSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.section_et, "field 'mSectionEt'");
    target.mSectionEt = (BoxEditText) view;
    view = finder.findRequiredView(source, R.id.allergies_check_box, "field 'mAllergiesCheckBox'");
    target.mAllergiesCheckBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextButton' and method 'nextButtonClicked'");
    target.mNextButton = (BoxTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.nextButtonClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.skip_btn, "field 'mSkipButton' and method 'skipBtnClicked'");
    target.mSkipButton = (BoxTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.skipBtnClicked(p0);
        }
      });
    // The back view gets only a click listener and no field, which is why reset has nothing of its
    // own to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'backPressed'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.backPressed(p0);
        }
      });
  }

  /**
   * reset only nulls the fields. The click listeners set in inject stay attached to the views and
   * still point at the target.
   */
  public static void reset(ChildDetailActivity target) {
    target.mNumberOfChild = null;
    target.mChildName = null;
    target.mAge = null;
    target.mGenderSpinner = null;
    target.mSchoolSpinner = null;
    target.mArea = null;
    target.mBlock = null;
    target.mSectionSpinner = null;
    target.mAlergiesSpinner = null;
    target.mProgressBar = null;
    target.mDateOfBirth = null;
    target.mAddPhoto = null;
    target.mKidImage = null;
    target.mAreaSpinner = null;
    target.mSectionEt = null;
    target.mAllergiesCheckBox = null;
    target.mNextButton = null;
    target.mSkipButton = null;
  }
}
