/*
 * Holds typed references to the views of the fragment_measure_result layout, whose root is a
 * ScrollView. An instance comes from inflate, which builds the layout from the resource and hands
 * its root to bind, or from bind called directly on a root that is already inflated. bind looks up
 * all 28 child views by ID in a fixed order and builds the object only when every lookup succeeds;
 * otherwise it throws with the first ID it could not find. All fields are final, so the references
 * stay fixed once the object exists.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.SimpleLineView;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot. Every public field is non-null after construction, because bind never calls the
 * constructor while any lookup result is null.
 */
public final class FragmentMeasureResultBinding implements ViewBinding {
    /**
     * The ScrollView passed to bind. It is private and reached only through getRoot, whose return
     * type is narrowed from View to ScrollView so callers need no cast.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final FangZhengTextView birthday;

    /**
     * This is the only field looked up under an ID spelled differently from the field: bind
     * searches R.id.btn_back, while every other field uses an ID of its own name.
     */
    @NonNull
    public final ImageView btnBack;

    /**
     * Declared as a LinearLayout, not as a button class. The view under R.id.btnCheckDetail must
     * therefore be a LinearLayout or a subclass, or the assignment in bind fails with a
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout btnCheckDetail;

    @NonNull
    public final ImageView btnEdit;

    @NonNull
    public final FangZhengTextView btnTake;

    /**
     * Held as a plain ConstraintLayout, not as a nested binding, so callers get the container
     * itself and must find its children on their own.
     */
    @NonNull
    public final ConstraintLayout detailContainer;

    @NonNull
    public final ConstraintLayout nameContainer;

    @NonNull
    public final FangZhengTextView nickname;

    @NonNull
    public final FangZhengTextView resultName;

    @NonNull
    public final FangZhengTextView resultTime;

    /**
     * score1 to score5 are bound in numeric order, and all five are fetched before any scoreDesc
     * view, so a missing score view is reported ahead of a missing description.
     */
    @NonNull
    public final SimpleLineView score1;

    @NonNull
    public final SimpleLineView score2;

    @NonNull
    public final SimpleLineView score3;

    @NonNull
    public final SimpleLineView score4;

    @NonNull
    public final SimpleLineView score5;

    /**
     * scoreDesc1 to scoreDesc5 come after the score views in the lookup chain and before title and
     * titleContainer.
     */
    @NonNull
    public final FangZhengTextView scoreDesc1;

    @NonNull
    public final FangZhengTextView scoreDesc2;

    @NonNull
    public final FangZhengTextView scoreDesc3;

    @NonNull
    public final FangZhengTextView scoreDesc4;

    @NonNull
    public final FangZhengTextView scoreDesc5;

    @NonNull
    public final FangZhengTextView title;

    /**
     * Unlike the message screens, where titleContainer is a LayoutTitleContainerBinding, here it
     * is a raw ConstraintLayout and gets no nested binding.
     */
    @NonNull
    public final ConstraintLayout titleContainer;

    /**
     * type1 to type5 are the last five lookups, so type5 is the final check before the object is
     * built.
     */
    @NonNull
    public final FangZhengTextView type1;

    @NonNull
    public final FangZhengTextView type2;

    @NonNull
    public final FangZhengTextView type3;

    @NonNull
    public final FangZhengTextView type4;

    @NonNull
    public final FangZhengTextView type5;

    /**
     * Private, so instances can only come from bind, which has already checked every argument for
     * null. The constructor stores the references as given and does no checks of its own.
     */
    private FragmentMeasureResultBinding(@NonNull ScrollView rootView, @NonNull ImageView avatar,
            @NonNull FangZhengTextView birthday, @NonNull ImageView btnBack,
            @NonNull LinearLayout btnCheckDetail, @NonNull ImageView btnEdit,
            @NonNull FangZhengTextView btnTake, @NonNull ConstraintLayout detailContainer,
            @NonNull ConstraintLayout nameContainer, @NonNull FangZhengTextView nickname,
            @NonNull FangZhengTextView resultName, @NonNull FangZhengTextView resultTime,
            @NonNull SimpleLineView score1, @NonNull SimpleLineView score2,
            @NonNull SimpleLineView score3, @NonNull SimpleLineView score4,
            @NonNull SimpleLineView score5, @NonNull FangZhengTextView scoreDesc1,
            @NonNull FangZhengTextView scoreDesc2, @NonNull FangZhengTextView scoreDesc3,
            @NonNull FangZhengTextView scoreDesc4, @NonNull FangZhengTextView scoreDesc5,
            @NonNull FangZhengTextView title, @NonNull ConstraintLayout titleContainer,
            @NonNull FangZhengTextView type1, @NonNull FangZhengTextView type2,
            @NonNull FangZhengTextView type3, @NonNull FangZhengTextView type4,
            @NonNull FangZhengTextView type5) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.birthday = birthday;
        this.btnBack = btnBack;
        this.btnCheckDetail = btnCheckDetail;
        this.btnEdit = btnEdit;
        this.btnTake = btnTake;
        this.detailContainer = detailContainer;
        this.nameContainer = nameContainer;
        this.nickname = nickname;
        this.resultName = resultName;
        this.resultTime = resultTime;
        this.score1 = score1;
        this.score2 = score2;
        this.score3 = score3;
        this.score4 = score4;
        this.score5 = score5;
        this.scoreDesc1 = scoreDesc1;
        this.scoreDesc2 = scoreDesc2;
        this.scoreDesc3 = scoreDesc3;
        this.scoreDesc4 = scoreDesc4;
        this.scoreDesc5 = scoreDesc5;
        this.title = title;
        this.titleContainer = titleContainer;
        this.type1 = type1;
        this.type2 = type2;
        this.type3 = type3;
        this.type4 = type4;
        this.type5 = type5;
    }

    /**
     * Returns the same ScrollView instance on every call. It satisfies ViewBinding with a narrower
     * return type.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout_ attributes on the XML root are not turned into
     * LayoutParams. The caller has to attach the returned root and give it params itself.
     */
    @NonNull
    public static FragmentMeasureResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is then called on it
     * directly.
     */
    @NonNull
    public static FragmentMeasureResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always passed as false so that the call returns the layout's own root
        // rather than parent, which is the view bind expects. parent is still passed so that its
        // LayoutParams type is used for the root's layout_ attributes.
        View root = inflater.inflate(R.layout.fragment_measure_result, parent, false);
        // Attaching is done by hand after inflation, so bind always receives the inflated root
        // whether or not the view was added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the 28 required IDs in one nested chain and returns only from the innermost branch.
     * The first lookup that returns null stops the search, and later IDs are never looked up.
     */
    @NonNull
    public static FragmentMeasureResultBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so that on failure it still holds the ID whose lookup
        // returned null, which the exception message then names.
        int id;
        // A labeled block. Any null result skips the rest of the nesting and falls out of the
        // block to the throw below; success never reaches that throw.
        missingId: {
            id = R.id.avatar;
            // findViewById searches rootView and its descendants. The result is cast to the local
            // variable's type, so a view of another class under this ID raises a
            // ClassCastException here instead of the missing-view error.
            ImageView avatar = rootView.findViewById(R.id.avatar);
            if (avatar != null) {
                id = R.id.birthday;
                FangZhengTextView birthday = rootView.findViewById(R.id.birthday);
                if (birthday != null) {
                    // For example, if avatar and birthday resolve but this lookup returns null, id
                    // is still R.id.btn_back, so the exception names btn_back and btnCheckDetail
                    // through type5 are never looked up.
                    id = R.id.btn_back;
                    ImageView btnBack = rootView.findViewById(R.id.btn_back);
                    if (btnBack != null) {
                        id = R.id.btnCheckDetail;
                        LinearLayout btnCheckDetail = rootView.findViewById(R.id.btnCheckDetail);
                        if (btnCheckDetail != null) {
                            id = R.id.btnEdit;
                            ImageView btnEdit = rootView.findViewById(R.id.btnEdit);
                            if (btnEdit != null) {
                                id = R.id.btnTake;
                                FangZhengTextView btnTake = rootView.findViewById(R.id.btnTake);
                                if (btnTake != null) {
                                    id = R.id.detailContainer;
                                    ConstraintLayout detailContainer = rootView.findViewById(R.id.detailContainer);
                                    if (detailContainer != null) {
                                        id = R.id.nameContainer;
                                        ConstraintLayout nameContainer = rootView.findViewById(R.id.nameContainer);
                                        if (nameContainer != null) {
                                            id = R.id.nickname;
                                            FangZhengTextView nickname = rootView.findViewById(R.id.nickname);
                                            if (nickname != null) {
                                                id = R.id.resultName;
                                                FangZhengTextView resultName = rootView.findViewById(R.id.resultName);
                                                if (resultName != null) {
                                                    id = R.id.resultTime;
                                                    FangZhengTextView resultTime = rootView.findViewById(R.id.resultTime);
                                                    if (resultTime != null) {
                                                        id = R.id.score1;
                                                        // The lookups run as score1 through score5, then
                                                        // scoreDesc1 through scoreDesc5, matching the order
                                                        // of the fields above.
                                                        SimpleLineView score1 = rootView.findViewById(R.id.score1);
                                                        if (score1 != null) {
                                                            id = R.id.score2;
                                                            SimpleLineView score2 = rootView.findViewById(R.id.score2);
                                                            if (score2 != null) {
                                                                id = R.id.score3;
                                                                SimpleLineView score3 = rootView.findViewById(R.id.score3);
                                                                if (score3 != null) {
                                                                    id = R.id.score4;
                                                                    SimpleLineView score4 = rootView.findViewById(R.id.score4);
                                                                    if (score4 != null) {
                                                                        id = R.id.score5;
                                                                        SimpleLineView score5 = rootView.findViewById(R.id.score5);
                                                                        if (score5 != null) {
                                                                            id = R.id.scoreDesc1;
                                                                            FangZhengTextView scoreDesc1 = rootView.findViewById(R.id.scoreDesc1);
                                                                            if (scoreDesc1 != null) {
                                                                                id = R.id.scoreDesc2;
                                                                                FangZhengTextView scoreDesc2 = rootView.findViewById(R.id.scoreDesc2);
                                                                                if (scoreDesc2 != null) {
                                                                                    id = R.id.scoreDesc3;
                                                                                    FangZhengTextView scoreDesc3 = rootView.findViewById(R.id.scoreDesc3);
                                                                                    if (scoreDesc3 != null) {
                                                                                        id = R.id.scoreDesc4;
                                                                                        FangZhengTextView scoreDesc4 = rootView.findViewById(R.id.scoreDesc4);
                                                                                        if (scoreDesc4 != null) {
                                                                                            id = R.id.scoreDesc5;
                                                                                            FangZhengTextView scoreDesc5 = rootView.findViewById(R.id.scoreDesc5);
                                                                                            if (scoreDesc5 != null) {
                                                                                                id = R.id.title;
                                                                                                FangZhengTextView title = rootView.findViewById(R.id.title);
                                                                                                if (title != null) {
                                                                                                    id = R.id.titleContainer;
                                                                                                    ConstraintLayout titleContainer = rootView.findViewById(R.id.titleContainer);
                                                                                                    if (titleContainer != null) {
                                                                                                        id = R.id.type1;
                                                                                                        FangZhengTextView type1 = rootView.findViewById(R.id.type1);
                                                                                                        if (type1 != null) {
                                                                                                            id = R.id.type2;
                                                                                                            FangZhengTextView type2 = rootView.findViewById(R.id.type2);
                                                                                                            if (type2 != null) {
                                                                                                                id = R.id.type3;
                                                                                                                FangZhengTextView type3 = rootView.findViewById(R.id.type3);
                                                                                                                if (type3 != null) {
                                                                                                                    id = R.id.type4;
                                                                                                                    FangZhengTextView type4 = rootView.findViewById(R.id.type4);
                                                                                                                    if (type4 != null) {
                                                                                                                        id = R.id.type5;
                                                                                                                        FangZhengTextView type5 = rootView.findViewById(R.id.type5);
                                                                                                                        if (type5 != null) {
                                                                                                                            // The cast requires the layout root itself to be a
                                                                                                                            // ScrollView. A root of another class fails here,
                                                                                                                            // after every child has already been found.
                                                                                                                            return new FragmentMeasureResultBinding((ScrollView) rootView,
                                                                                                                                    avatar, birthday, btnBack, btnCheckDetail, btnEdit, btnTake,
                                                                                                                                    detailContainer, nameContainer, nickname, resultName, resultTime,
                                                                                                                                    score1, score2, score3, score4, score5, scoreDesc1, scoreDesc2,
                                                                                                                                    scoreDesc3, scoreDesc4, scoreDesc5, title, titleContainer, type1,
                                                                                                                                    type2, type3, type4, type5);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the int ID into its
        // package:type/entry name, so the message reads as the resource name, such as id/birthday
        // with the app package in front, rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
