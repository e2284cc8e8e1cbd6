/*
 * Fills a RecyclerView with entries from RuleManager.starredRules, a shared static list that is
 * read directly at every count and bind. Each row shows the entry's title, plus a check icon when
 * the "ReadPref" preferences hold true under the trimmed title. Tapping a row marks that title as
 * read and stores its position as "nextid" in "EntersPref". It then shows an ArticleFragment for
 * that position in the contentGeneral container. Changes to the static list appear only after the
 * adapter is notified.
 */
package com.selvedex.horrorlife.article;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.horrorlife.R;
import com.selvedex.horrorlife.RuleManager;

public class StoryListAdapter extends RecyclerView.Adapter<StoryListAdapter.StoryHolder> {

    Context context;

    /**
     * The context must be an AppCompatActivity, because each holder casts it in order to reach the
     * fragment manager.
     */
    public StoryListAdapter(Context context, String search) {

        this.context = context;
    }

    @Override
    public void onBindViewHolder(StoryListAdapter.StoryHolder holder, int position) {

        holder.titleView.setText(
                RuleManager.starredRules.get(position).title);

        // A title with no stored key counts as unread, so the check icon stays INVISIBLE and still
        // reserves its space.
        boolean read = false;
        if (holder.readPrefs.contains(
                RuleManager.starredRules.get(position).title.trim())) {
            read = holder.readPrefs.getBoolean(
                    RuleManager.starredRules.get(position).title.trim(), false);
        }

        if (read)
            holder.checkView.setVisibility(View.VISIBLE);
        else
            holder.checkView.setVisibility(View.INVISIBLE);

    }

    @Override
    public StoryHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item, viewGroup, false);

        // Passes the adapter's activity context rather than the parent's, because the holder needs
        // the activity.
        return new StoryHolder(v, context);
    }

    @Override
    public int getItemCount() {
        return RuleManager.starredRules.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class StoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context context;
        TextView titleView;
        CardView cardView;
        View view;
        ImageView checkView;
        ArticleFragment fragment;
        FragmentTransaction ftrans;
        SharedPreferences readPrefs;
        SharedPreferences entersPrefs;

        StoryHolder(View itemView, Context context) {

            super(itemView);
            this.context = context;
            view = itemView;

            readPrefs = context.getSharedPreferences("ReadPref", Context.MODE_PRIVATE);
            entersPrefs = context.getSharedPreferences("EntersPref", Context.MODE_PRIVATE);
            cardView = itemView.findViewById(R.id.cv);
            titleView = itemView.findViewById(R.id.person_name);
            checkView = itemView.findViewById(R.id.ch);
            cardView.setOnClickListener(this);

            // Each holder creates its own ArticleFragment once. A recycled row therefore reuses
            // that fragment for whichever position it shows next.
            ftrans = ((AppCompatActivity) context).getFragmentManager().beginTransaction();
            if (fragment != null)
                ftrans.remove(fragment);
            fragment = new ArticleFragment();

        }

        @Override
        public void onClick(View view) {

            SharedPreferences.Editor edt = readPrefs.edit();
            edt.putBoolean(RuleManager.starredRules.get(getAdapterPosition()).title.trim(), true);
            edt.apply();

            SharedPreferences.Editor edtEnter = entersPrefs.edit();
            // Saves the tapped position as "nextid".
            edtEnter.putInt("nextid", getAdapterPosition());
            edtEnter.apply();

            fragment.setPosition(getAdapterPosition());

            // A new transaction is needed on every click, because a committed transaction cannot
            // be committed again.
            ftrans = ((AppCompatActivity)context).getFragmentManager().beginTransaction();

            // If the fragment is already showing, detaching and re-attaching it rebuilds its view
            // for the new position without adding a back-stack entry. Otherwise the swap is pushed
            // onto the back stack as "Frag3_article", so Back returns to the list.
            if (fragment != null && fragment.isVisible()) {
                ftrans.replace(R.id.contentGeneral, fragment);
                ftrans.detach(fragment);
                ftrans.attach(fragment);
            } else {
                ftrans.replace(R.id.contentGeneral, fragment);
                ftrans.addToBackStack("Frag3_article");
            }
            ftrans.commit();
        }
    }
}
