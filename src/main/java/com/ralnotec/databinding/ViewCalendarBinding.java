/*
 * Gives typed access to the views of the calendar layout. inflate builds R.layout.view_calendar
 * from a LayoutInflater and hands the tree to bind. bind looks up 54 required views by id, and
 * only when all of them are found does it call the private constructor, which stores them in
 * public final fields beside the LinearLayout root. The first id that cannot be found stops bind,
 * which throws a NullPointerException naming that id, so a binding object never exists with an
 * empty field. The fields are never reassigned, so each binding stays tied to the single view tree
 * it was read from.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.widgets.SquareTextView;

/**
 * Implements ViewBinding so that code working with any binding can reach the root through getRoot.
 * The constructor is private, so instances come only from bind, either directly or through the
 * inflate overloads.
 */
public final class ViewCalendarBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as LinearLayout because bind casts the view it receives to that
   * class before storing it; getRoot hands back this same reference.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of 42 SquareTextView cell fields, calendarCell11 through calendarCell67, in six runs of
   * seven (11 to 17, 21 to 27, up to 61 to 67). Each field holds the view found under the id with
   * the same digits, so calendarCell34 comes from calendar_cell_3_4.
   */
  @NonNull
  public final SquareTextView calendarCell11;

  @NonNull
  public final SquareTextView calendarCell12;

  @NonNull
  public final SquareTextView calendarCell13;

  @NonNull
  public final SquareTextView calendarCell14;

  @NonNull
  public final SquareTextView calendarCell15;

  @NonNull
  public final SquareTextView calendarCell16;

  @NonNull
  public final SquareTextView calendarCell17;

  /**
   * Second run of seven cells. bind looks the cells up in this same field order, so a missing cell
   * early in the list is reported before any later one.
   */
  @NonNull
  public final SquareTextView calendarCell21;

  @NonNull
  public final SquareTextView calendarCell22;

  @NonNull
  public final SquareTextView calendarCell23;

  @NonNull
  public final SquareTextView calendarCell24;

  @NonNull
  public final SquareTextView calendarCell25;

  @NonNull
  public final SquareTextView calendarCell26;

  @NonNull
  public final SquareTextView calendarCell27;

  @NonNull
  public final SquareTextView calendarCell31;

  @NonNull
  public final SquareTextView calendarCell32;

  @NonNull
  public final SquareTextView calendarCell33;

  @NonNull
  public final SquareTextView calendarCell34;

  @NonNull
  public final SquareTextView calendarCell35;

  @NonNull
  public final SquareTextView calendarCell36;

  @NonNull
  public final SquareTextView calendarCell37;

  @NonNull
  public final SquareTextView calendarCell41;

  @NonNull
  public final SquareTextView calendarCell42;

  @NonNull
  public final SquareTextView calendarCell43;

  @NonNull
  public final SquareTextView calendarCell44;

  @NonNull
  public final SquareTextView calendarCell45;

  @NonNull
  public final SquareTextView calendarCell46;

  @NonNull
  public final SquareTextView calendarCell47;

  @NonNull
  public final SquareTextView calendarCell51;

  @NonNull
  public final SquareTextView calendarCell52;

  @NonNull
  public final SquareTextView calendarCell53;

  @NonNull
  public final SquareTextView calendarCell54;

  @NonNull
  public final SquareTextView calendarCell55;

  @NonNull
  public final SquareTextView calendarCell56;

  @NonNull
  public final SquareTextView calendarCell57;

  @NonNull
  public final SquareTextView calendarCell61;

  @NonNull
  public final SquareTextView calendarCell62;

  @NonNull
  public final SquareTextView calendarCell63;

  @NonNull
  public final SquareTextView calendarCell64;

  @NonNull
  public final SquareTextView calendarCell65;

  @NonNull
  public final SquareTextView calendarCell66;

  /**
   * Last of the cell fields, resolved as the 42nd lookup in bind, just before the header layouts.
   */
  @NonNull
  public final SquareTextView calendarCell67;

  /**
   * Filled from calendar_header. If a view with that id exists but is not a LinearLayout, the
   * typed lookup in bind fails with a ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final LinearLayout calendarHeader;

  /**
   * Filled from calendar_header_days, a separate id from calendar_header; bind requires both, and
   * either one missing aborts the whole binding.
   */
  @NonNull
  public final LinearLayout calendarHeaderDays;

  /**
   * ImageButtons from calendar_next and calendar_previous. This class only holds the references,
   * so any listeners must be attached by the code that owns the binding.
   */
  @NonNull
  public final ImageButton calendarNext;

  @NonNull
  public final ImageButton calendarPrevious;

  /**
   * calendarTitle comes from calendar_title, while calendarTitle1 to calendarTitle7 come from
   * calendar_title_1 to calendar_title_7. The unnumbered field is a ninth distinct view and does
   * not stand in for any numbered one.
   */
  @NonNull
  public final TextView calendarTitle;

  @NonNull
  public final TextView calendarTitle1;

  @NonNull
  public final TextView calendarTitle2;

  @NonNull
  public final TextView calendarTitle3;

  @NonNull
  public final TextView calendarTitle4;

  @NonNull
  public final TextView calendarTitle5;

  @NonNull
  public final TextView calendarTitle6;

  @NonNull
  public final TextView calendarTitle7;

  /**
   * Takes the root and all 54 views in field order and only stores them. Callers must pass
   * non-null views, which holds for the single caller, bind, because it reaches this call only
   * after every lookup has succeeded.
   */
  private ViewCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull SquareTextView calendarCell11, @NonNull SquareTextView calendarCell12,
      @NonNull SquareTextView calendarCell13, @NonNull SquareTextView calendarCell14,
      @NonNull SquareTextView calendarCell15, @NonNull SquareTextView calendarCell16,
      @NonNull SquareTextView calendarCell17, @NonNull SquareTextView calendarCell21,
      @NonNull SquareTextView calendarCell22, @NonNull SquareTextView calendarCell23,
      @NonNull SquareTextView calendarCell24, @NonNull SquareTextView calendarCell25,
      @NonNull SquareTextView calendarCell26, @NonNull SquareTextView calendarCell27,
      @NonNull SquareTextView calendarCell31, @NonNull SquareTextView calendarCell32,
      @NonNull SquareTextView calendarCell33, @NonNull SquareTextView calendarCell34,
      @NonNull SquareTextView calendarCell35, @NonNull SquareTextView calendarCell36,
      @NonNull SquareTextView calendarCell37, @NonNull SquareTextView calendarCell41,
      @NonNull SquareTextView calendarCell42, @NonNull SquareTextView calendarCell43,
      @NonNull SquareTextView calendarCell44, @NonNull SquareTextView calendarCell45,
      @NonNull SquareTextView calendarCell46, @NonNull SquareTextView calendarCell47,
      @NonNull SquareTextView calendarCell51, @NonNull SquareTextView calendarCell52,
      @NonNull SquareTextView calendarCell53, @NonNull SquareTextView calendarCell54,
      @NonNull SquareTextView calendarCell55, @NonNull SquareTextView calendarCell56,
      @NonNull SquareTextView calendarCell57, @NonNull SquareTextView calendarCell61,
      @NonNull SquareTextView calendarCell62, @NonNull SquareTextView calendarCell63,
      @NonNull SquareTextView calendarCell64, @NonNull SquareTextView calendarCell65,
      @NonNull SquareTextView calendarCell66, @NonNull SquareTextView calendarCell67,
      @NonNull LinearLayout calendarHeader, @NonNull LinearLayout calendarHeaderDays,
      @NonNull ImageButton calendarNext, @NonNull ImageButton calendarPrevious,
      @NonNull TextView calendarTitle, @NonNull TextView calendarTitle1,
      @NonNull TextView calendarTitle2, @NonNull TextView calendarTitle3,
      @NonNull TextView calendarTitle4, @NonNull TextView calendarTitle5,
      @NonNull TextView calendarTitle6, @NonNull TextView calendarTitle7) {
    // Plain assignments with no checks of their own. The non-null guarantee on the fields rests
    // entirely on bind breaking out of its block before construction whenever a lookup returns
    // null.
    this.rootView = rootView;
    this.calendarCell11 = calendarCell11;
    this.calendarCell12 = calendarCell12;
    this.calendarCell13 = calendarCell13;
    this.calendarCell14 = calendarCell14;
    this.calendarCell15 = calendarCell15;
    this.calendarCell16 = calendarCell16;
    this.calendarCell17 = calendarCell17;
    this.calendarCell21 = calendarCell21;
    this.calendarCell22 = calendarCell22;
    this.calendarCell23 = calendarCell23;
    this.calendarCell24 = calendarCell24;
    this.calendarCell25 = calendarCell25;
    this.calendarCell26 = calendarCell26;
    this.calendarCell27 = calendarCell27;
    this.calendarCell31 = calendarCell31;
    this.calendarCell32 = calendarCell32;
    this.calendarCell33 = calendarCell33;
    this.calendarCell34 = calendarCell34;
    this.calendarCell35 = calendarCell35;
    this.calendarCell36 = calendarCell36;
    this.calendarCell37 = calendarCell37;
    this.calendarCell41 = calendarCell41;
    this.calendarCell42 = calendarCell42;
    this.calendarCell43 = calendarCell43;
    this.calendarCell44 = calendarCell44;
    this.calendarCell45 = calendarCell45;
    this.calendarCell46 = calendarCell46;
    this.calendarCell47 = calendarCell47;
    this.calendarCell51 = calendarCell51;
    this.calendarCell52 = calendarCell52;
    this.calendarCell53 = calendarCell53;
    this.calendarCell54 = calendarCell54;
    this.calendarCell55 = calendarCell55;
    this.calendarCell56 = calendarCell56;
    this.calendarCell57 = calendarCell57;
    this.calendarCell61 = calendarCell61;
    this.calendarCell62 = calendarCell62;
    this.calendarCell63 = calendarCell63;
    this.calendarCell64 = calendarCell64;
    this.calendarCell65 = calendarCell65;
    this.calendarCell66 = calendarCell66;
    this.calendarCell67 = calendarCell67;
    this.calendarHeader = calendarHeader;
    this.calendarHeaderDays = calendarHeaderDays;
    this.calendarNext = calendarNext;
    this.calendarPrevious = calendarPrevious;
    this.calendarTitle = calendarTitle;
    this.calendarTitle1 = calendarTitle1;
    this.calendarTitle2 = calendarTitle2;
    this.calendarTitle3 = calendarTitle3;
    this.calendarTitle4 = calendarTitle4;
    this.calendarTitle5 = calendarTitle5;
    this.calendarTitle6 = calendarTitle6;
    this.calendarTitle7 = calendarTitle7;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers get the layout class
   * without a cast. It returns the stored reference and never inflates or looks anything up again.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching. With a null parent, the inflater builds
   * the tree without layout parameters from a parent, so the caller must set them when adding the
   * root somewhere.
   */
  @NonNull
  public static ViewCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used for addView below.
   * When attachToParent is false, parent may be null or non-null and only affects how the root is
   * measured once it is placed.
   */
  @NonNull
  public static ViewCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asked to attach. LayoutInflater
    // returns the parent rather than the inflated root when it attaches, and bind needs the
    // layout's own root to cast and search. The parent is still passed so the root gets layout
    // parameters suited to it.
    View root = inflater.inflate(R.layout.view_calendar, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation and before bind. If bind later throws because a
      // view is missing, the root has already been added to parent and stays there.
      parent.addView(root);
    }
    // Hands the freshly inflated root to bind, so the inflate overloads and a direct bind share
    // one path for lookup, checking and construction.
    return bind(root);
  }

  /**
   * Works on a tree that already exists, for example one inflated elsewhere or included in another
   * layout. It runs 54 lookups in a fixed order and either returns a complete binding or throws.
   * It never returns null and never returns a partly filled object.
   */
  @NonNull
  public static ViewCalendarBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, for the error below.
    int id;
    // The label shares its name with the String local declared after the block. Java keeps labels
    // and variables in separate namespaces, so the two do not clash. Leaving the block by break is
    // the only way to reach the throw below, since the end of the block returns.
    missingId: {
      // Each step first writes the id it is about to look up into id. This is why the error path
      // can report the failing view without tracking which lookup ran last.
      id = R.id.calendar_cell_1_1;
      // The lookup result is typed by the variable it is assigned to. A view found under this id
      // but of another class fails at this assignment with a ClassCastException, and that error
      // never reaches the missing-id message.
      SquareTextView calendarCell11 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell11 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_1_2;
      SquareTextView calendarCell12 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell12 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_1_3;
      SquareTextView calendarCell13 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell13 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_1_4;
      SquareTextView calendarCell14 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell14 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_1_5;
      SquareTextView calendarCell15 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell15 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_1_6;
      SquareTextView calendarCell16 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell16 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_1_7;
      SquareTextView calendarCell17 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell17 == null) {
        break missingId;
      }

      // From here the second run of cells is looked up. The sequence matches the field order, so
      // with calendar_cell_2_1 and calendar_cell_5_5 both absent, the error names
      // calendar_cell_2_1.
      id = R.id.calendar_cell_2_1;
      SquareTextView calendarCell21 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell21 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_2_2;
      SquareTextView calendarCell22 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell22 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_2_3;
      SquareTextView calendarCell23 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell23 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_2_4;
      SquareTextView calendarCell24 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell24 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_2_5;
      SquareTextView calendarCell25 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell25 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_2_6;
      SquareTextView calendarCell26 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell26 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_2_7;
      SquareTextView calendarCell27 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell27 == null) {
        break missingId;
      }

      // The third run follows the same pattern. Every lookup searches from rootView, so the order
      // of the checks does not depend on where the views sit in the tree.
      id = R.id.calendar_cell_3_1;
      SquareTextView calendarCell31 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell31 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_3_2;
      SquareTextView calendarCell32 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell32 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_3_3;
      SquareTextView calendarCell33 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell33 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_3_4;
      SquareTextView calendarCell34 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell34 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_3_5;
      SquareTextView calendarCell35 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell35 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_3_6;
      SquareTextView calendarCell36 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell36 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_3_7;
      SquareTextView calendarCell37 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell37 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_4_1;
      SquareTextView calendarCell41 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell41 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_4_2;
      SquareTextView calendarCell42 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell42 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_4_3;
      SquareTextView calendarCell43 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell43 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_4_4;
      SquareTextView calendarCell44 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell44 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_4_5;
      SquareTextView calendarCell45 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell45 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_4_6;
      SquareTextView calendarCell46 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell46 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_4_7;
      SquareTextView calendarCell47 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell47 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_5_1;
      SquareTextView calendarCell51 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell51 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_5_2;
      SquareTextView calendarCell52 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell52 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_5_3;
      SquareTextView calendarCell53 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell53 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_5_4;
      SquareTextView calendarCell54 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell54 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_5_5;
      SquareTextView calendarCell55 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell55 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_5_6;
      SquareTextView calendarCell56 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell56 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_5_7;
      SquareTextView calendarCell57 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell57 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_6_1;
      SquareTextView calendarCell61 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell61 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_6_2;
      SquareTextView calendarCell62 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell62 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_6_3;
      SquareTextView calendarCell63 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell63 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_6_4;
      SquareTextView calendarCell64 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell64 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_6_5;
      SquareTextView calendarCell65 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell65 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_6_6;
      SquareTextView calendarCell66 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell66 == null) {
        break missingId;
      }

      id = R.id.calendar_cell_6_7;
      SquareTextView calendarCell67 = ViewBindings.findChildViewById(rootView, id);
      if (calendarCell67 == null) {
        break missingId;
      }

      // The header views are checked only after all 42 cells are found. A missing header is
      // therefore reported only when no cell is missing.
      id = R.id.calendar_header;
      LinearLayout calendarHeader = ViewBindings.findChildViewById(rootView, id);
      if (calendarHeader == null) {
        break missingId;
      }

      id = R.id.calendar_header_days;
      LinearLayout calendarHeaderDays = ViewBindings.findChildViewById(rootView, id);
      if (calendarHeaderDays == null) {
        break missingId;
      }

      // Both navigation buttons are required. A layout variant without them cannot be bound by
      // this class and throws rather than leaving the fields null.
      id = R.id.calendar_next;
      ImageButton calendarNext = ViewBindings.findChildViewById(rootView, id);
      if (calendarNext == null) {
        break missingId;
      }

      id = R.id.calendar_previous;
      ImageButton calendarPrevious = ViewBindings.findChildViewById(rootView, id);
      if (calendarPrevious == null) {
        break missingId;
      }

      // The unnumbered title is looked up before the seven numbered ones and has its own id, so it
      // is checked separately from calendar_title_1.
      id = R.id.calendar_title;
      TextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle == null) {
        break missingId;
      }

      id = R.id.calendar_title_1;
      TextView calendarTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle1 == null) {
        break missingId;
      }

      id = R.id.calendar_title_2;
      TextView calendarTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle2 == null) {
        break missingId;
      }

      id = R.id.calendar_title_3;
      TextView calendarTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle3 == null) {
        break missingId;
      }

      id = R.id.calendar_title_4;
      TextView calendarTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle4 == null) {
        break missingId;
      }

      id = R.id.calendar_title_5;
      TextView calendarTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle5 == null) {
        break missingId;
      }

      id = R.id.calendar_title_6;
      TextView calendarTitle6 = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle6 == null) {
        break missingId;
      }

      // Final lookup. Once it succeeds, every local from calendarCell11 onward is known non-null,
      // which is what lets the constructor call below skip any checks.
      id = R.id.calendar_title_7;
      TextView calendarTitle7 = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle7 == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout comes only after all lookups have passed. A root of
      // another class with all 54 children present fails here with a ClassCastException, not with
      // the missing-view error.
      return new ViewCalendarBinding((LinearLayout) rootView, calendarCell11, calendarCell12,
          calendarCell13, calendarCell14, calendarCell15, calendarCell16, calendarCell17,
          calendarCell21, calendarCell22, calendarCell23, calendarCell24, calendarCell25,
          calendarCell26, calendarCell27, calendarCell31, calendarCell32, calendarCell33,
          calendarCell34, calendarCell35, calendarCell36, calendarCell37, calendarCell41,
          calendarCell42, calendarCell43, calendarCell44, calendarCell45, calendarCell46,
          calendarCell47, calendarCell51, calendarCell52, calendarCell53, calendarCell54,
          calendarCell55, calendarCell56, calendarCell57, calendarCell61, calendarCell62,
          calendarCell63, calendarCell64, calendarCell65, calendarCell66, calendarCell67,
          calendarHeader, calendarHeaderDays, calendarNext, calendarPrevious, calendarTitle,
          calendarTitle1, calendarTitle2, calendarTitle3, calendarTitle4, calendarTitle5,
          calendarTitle6, calendarTitle7);
    }
    // The id still holds the first lookup that failed, so the message names one view even when
    // several are missing. For example, if only calendar_title_3 is absent, the text ends with a
    // name like "com.ralnotec:id/calendar_title_3".
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the resource name as text, so the failure shows which view
    // is missing. No partly built binding is ever handed to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
