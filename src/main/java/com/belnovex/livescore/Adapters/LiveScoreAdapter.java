/*
 * Builds an eight-row cricket scorecard list. Rows 0 and 3 are plain header layouts. Rows 1–2 show
 * up to two batsmanList entries, rows 4–5 up to two bowlerList entries, row 6 the partnership and
 * recent-over strings, and row 7 up to ten recent-ball labels. All data arrives through the
 * constructor and is only read afterwards, and getView picks each layout purely by position. When
 * row 7 is built, newBall is compared with the value stored under "recentBall" in the "sp"
 * preferences; only a change stores newBall and plays one spoken phrase chosen from the first
 * recent-ball label.
 */
package com.belnovex.livescore.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnovex.livescore.LiveScore.Batsman;
import com.belnovex.livescore.LiveScore.Bowler;
import com.belnovex.livescore.R;
import com.belnovex.livescore.Services.SpeakerBox;

import java.util.List;

/**
 * The context must be an Activity, because every row is inflated through ((Activity)
 * context).getLayoutInflater() and row 7 also hands it to SpeakerBox; any other Context makes
 * getView throw ClassCastException.
 */
public class LiveScoreAdapter extends BaseAdapter {
    Context context;
    /**
     * Read by index: entry 0 fills row 1 with a "*" after the name, and entry 1 fills row 2. Any
     * further entries are never shown.
     */
    List<Batsman>batsmanList;
    /**
     * Used like batsmanList: entry 0 fills row 4 with a "*" suffix, entry 1 fills row 5, and later
     * entries are ignored.
     */
    List<Bowler> bowlerList;
    /**
     * Labels for the recent-balls strip. Index 0 chooses the spoken phrase, indices 0 to 9 fill
     * tvBall1 to tvBall10, and later labels are not displayed.
     */
    List<String>recentArrayList;
    /**
     * Receives a new instance each time row 7 sees a changed newBall.
     */
    SpeakerBox speakerBox;
    /**
     * newBall only serves as a change marker against the stored "recentBall" value. The other five
     * strings are copied unchanged into the TextViews of row 6.
     */
    String newBall,partnerShip,lastWicket,lastWicketScore,last5Over,last10Over;
   /**
    * Holds the "recentBall" value read during the latest row-7 build, or "0" when nothing was
    * stored.
    */
   String previousBall;

    /**
     * Keeps the given references as they are, without copying or checking them, so the caller's
     * later changes to the lists show up at the next getView. The lists must be non-null, since
     * getView calls size() on them; newBall may be null.
     */
    public LiveScoreAdapter(Context context, List<Batsman>batsmanList,List<Bowler>bowlerList,List<String>recentArrayList,String newBall,
                            String partnerShip,String lastWicket,String lastWicketScore,String last5Over,String last10Over) {
        this.context = context;
        this.batsmanList=batsmanList;
        this.bowlerList=bowlerList;
        this.recentArrayList=recentArrayList;
        this.newBall=newBall;
        this.partnerShip=partnerShip;
        this.lastWicket=lastWicket;
        this.lastWicketScore=lastWicketScore;
        this.last5Over=last5Over;
        this.last10Over=last10Over;

    }
    /**
     * The count is fixed at 8 whatever the list sizes. Player rows therefore still appear, holding
     * layout defaults, when fewer players are known, and each position 0–7 maps to one branch of
     * getView.
     */
    @Override
    public int getCount() {
        return 8;
    }

    /**
     * Returns the boxed constant 8 for every position, so callers of getItem get no player or ball
     * data back.
     */
    @Override
    public Object getItem(int i) {
        return 8;
    }

    /**
     * The position doubles as the id, which stays stable because the set of rows never changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each branch replaces the incoming view with a newly inflated layout, so recycled rows are
     * never reused and every field is set from scratch. For a position outside 0–7 no branch runs,
     * and the incoming view, possibly null, is returned unchanged.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Row 0 is the batsman header; nothing in it is set from data.
        if(i==0) {
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.batsman_custom_layout, viewGroup, false);
        }
        else if(i==1){
            // Rows 1 and 2 share this layout and differ only in which batsman index they read and
            // whether "*" is appended.
            view=((Activity)context).getLayoutInflater().inflate(R.layout.batsman_custom_layout1,viewGroup,false);
            // These lookups depend on the ids in batsman_custom_layout1. A missing id yields null
            // from findViewById and a NullPointerException at setText.
            TextView tvBatsmenName=view.findViewById(R.id.tvBatsmen);
            TextView tvRun=view.findViewById(R.id.tvRun);
            TextView tvBall=view.findViewById(R.id.tvBall);
            TextView tv4s=view.findViewById(R.id.Tv4s);
            TextView tv6s=view.findViewById(R.id.tv6s);
            TextView tvStrikeRate=view.findViewById(R.id.tvSr);
            // When batsmanList is empty, this guard leaves the layout's default texts in place.
            if(batsmanList.size()>0)
            {
                // Only the first batsman gets "*" after the name; row 2 shows index 1 without it.
                tvBatsmenName.setText(batsmanList.get(0).getPlayerName()+"*");
                tvRun.setText(batsmanList.get(0).getRuns());
                tvBall.setText(batsmanList.get(0).getBallsFaced());
                tv4s.setText(batsmanList.get(0).getFours());
                tv6s.setText(batsmanList.get(0).getSixes());
                tvStrikeRate.setText(batsmanList.get(0).getStrikeRate());
            }
        }
       else if(i==2){
            view=((Activity)context).getLayoutInflater().inflate(R.layout.batsman_custom_layout1,viewGroup,false);
            TextView tvBatsmenName=view.findViewById(R.id.tvBatsmen);
            TextView tvRun=view.findViewById(R.id.tvRun);
            TextView tvBall=view.findViewById(R.id.tvBall);
            TextView tv4s=view.findViewById(R.id.Tv4s);
            TextView tv6s=view.findViewById(R.id.tv6s);
            TextView tvStrikeRate=view.findViewById(R.id.tvSr);
            // This needs at least two entries. With a single batsman, row 1 is filled while row 2
            // keeps its layout defaults.
            if(batsmanList.size()>1)
            {
                tvBatsmenName.setText(batsmanList.get(1).getPlayerName());
                tvRun.setText(batsmanList.get(1).getRuns());
                tvBall.setText(batsmanList.get(1).getBallsFaced());
                tv4s.setText(batsmanList.get(1).getFours());
                tv6s.setText(batsmanList.get(1).getSixes());
                tvStrikeRate.setText(batsmanList.get(1).getStrikeRate());
            }
        }
        else if(i==3){
            // Row 3 is the bowler header, inflated without data.
            view=((Activity)context).getLayoutInflater().inflate(R.layout.bowler_custom_layout,viewGroup,false);
        }
        else if(i==4){
            // Rows 4 and 5 share bowler_custom_layout1 and follow the same index-and-star pattern
            // as the batsman rows.
            view=((Activity)context).getLayoutInflater().inflate(R.layout.bowler_custom_layout1,viewGroup,false);
            TextView tvBowler=view.findViewById(R.id.tvBowler);
            TextView tvO=view.findViewById(R.id.tvO);
            TextView tvM=view.findViewById(R.id.tvM);
            TextView tvR=view.findViewById(R.id.tvR);
            TextView tvW=view.findViewById(R.id.tvW);
            TextView tvEr=view.findViewById(R.id.tvEr);
            // Only fills the row when a bowler exists; index 0 gets the "*" suffix.
            if(bowlerList.size()>0)
            {
                tvBowler.setText(bowlerList.get(0).getPlayerName()+"*");
                tvO.setText(bowlerList.get(0).getOvers());
                tvM.setText(bowlerList.get(0).getMaidens());
                tvR.setText(bowlerList.get(0).getRunsConceded());
                tvW.setText(bowlerList.get(0).getWickets());
                tvEr.setText(bowlerList.get(0).getEcon());
            }
        }
        else if(i==5){
            view=((Activity)context).getLayoutInflater().inflate(R.layout.bowler_custom_layout1,viewGroup,false);
            TextView tvBowler=view.findViewById(R.id.tvBowler);
            TextView tvO=view.findViewById(R.id.tvO);
            TextView tvM=view.findViewById(R.id.tvM);
            TextView tvR=view.findViewById(R.id.tvR);
            TextView tvW=view.findViewById(R.id.tvW);
            TextView tvEr=view.findViewById(R.id.tvEr);
            // With only one bowler this guard fails, and row 5 shows the layout defaults.
            if(bowlerList.size()>1)
            {
                tvBowler.setText(bowlerList.get(1).getPlayerName());
                tvO.setText(bowlerList.get(1).getOvers());
                tvM.setText(bowlerList.get(1).getMaidens());
                tvR.setText(bowlerList.get(1).getRunsConceded());
                tvW.setText(bowlerList.get(1).getWickets());
                tvEr.setText(bowlerList.get(1).getEcon());
            }
                 }
        else if(i==6){
            // Row 6 copies the five constructor strings straight into their TextViews, with no
            // formatting or empty checks.
            view=((Activity)context).getLayoutInflater().inflate(R.layout.live_matche_current_plwo_custom_lyout,viewGroup,false);
            TextView tvPartnerShip=view.findViewById(R.id.tvPartnerShip);
            TextView tvLastWicket=view.findViewById(R.id.tvLW);
            TextView tvLastWicketScore=view.findViewById(R.id.tvLWS);
            TextView tvLast5Over=view.findViewById(R.id.tvLF);
            TextView tvLast10Over=view.findViewById(R.id.tvLT);
            tvPartnerShip.setText(partnerShip);
            tvLastWicket.setText(lastWicket);
            tvLastWicketScore.setText(lastWicketScore);
            tvLast5Over.setText(last5Over);
            tvLast10Over.setText(last10Over);
        }
        else if(i==7) {
            // Row 7 does two jobs in order. It first announces a newly arrived ball once, then
            // paints up to ten recent-ball labels.
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.recent_ball_custom_layout, viewGroup, false);

            // The ten fixed slots of recent_ball_custom_layout; tvBall1 receives the first list
            // entry.
            TextView tvBall1 = view.findViewById(R.id.tvBall1);
            TextView tvBall2 = view.findViewById(R.id.tvBall2);
            TextView tvBall3 = view.findViewById(R.id.tvBall3);
            TextView tvBall4 = view.findViewById(R.id.tvBall4);
            TextView tvBall5 = view.findViewById(R.id.tvBall5);
            TextView tvBall6 = view.findViewById(R.id.tvBall6);
            TextView tvBall7 = view.findViewById(R.id.tvBall7);
            TextView tvBall8 = view.findViewById(R.id.tvBall8);
            TextView tvBall9 = view.findViewById(R.id.tvBall9);
            TextView tvBall10 = view.findViewById(R.id.tvBall10);
            // Reads the last announced ball from the private "sp" preferences. Because the value
            // is persisted, it outlives this adapter, so a new adapter built with the same newBall
            // stays silent.
            SharedPreferences sharedPreferencesRB=context.getSharedPreferences("sp",
                Context.MODE_PRIVATE);
            // "0" is the fallback when nothing was stored yet. A first newBall of "0" therefore
            // counts as already seen and triggers neither a save nor a sound.
            previousBall=sharedPreferencesRB.getString("recentBall","0");
            // A null or empty newBall is skipped. A value equal to the stored one means the ball
            // was already handled, for example when row 7 is rebuilt by scrolling without a new
            // ball arriving.
            if (newBall!=null&&!newBall.equals("")&&!newBall.equals(previousBall))
            {
                //saving in sharedpreference
                SharedPreferences sharedPreferences=context.getSharedPreferences("sp",
                        Context.MODE_PRIVATE);
                // Saving before playing means any later row-7 build with the same newBall finds it
                // stored and does not repeat the phrase. apply() updates the in-memory preferences
                // at once and writes to disk in the background, so the next getString already sees
                // the new value.
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putString("recentBall",newBall);
                editor.apply();

                //Play sounds depending on run on recent ball
                if (recentArrayList.size()>0)
                {
                    // A fresh SpeakerBox is built from the Activity's Application for each
                    // announced ball and is given the Activity before play is called. The phrase
                    // comes from recentArrayList.get(0), not from newBall, so the first label
                    // decides what is said.
                    speakerBox=new SpeakerBox(((Activity)context).getApplication());
                    speakerBox.setActivity((Activity)context);
                    // These are exact string matches: "W" and "w" both give "out", but a padded "
                    // w" matches nothing here, even though the display code below trims before
                    // comparing.
                    if(recentArrayList.get(0).equals("W")||recentArrayList.get(0).equals("w"))
                    {
                        speakerBox.play("out");
                    }
                    else if(recentArrayList.get(0).equals("7nb"))
                    {
                        speakerBox.play("seven runs");
                    }
                    else if(recentArrayList.get(0).equals("6")||recentArrayList.get(0).equals("6nb"))
                    {
                        // Each run branch accepts the plain number or the same number followed by
                        // "nb", so "6nb" also plays "six". Labels such as "1w", "5w" or "0nb"
                        // match no branch and produce no sound.
                        speakerBox.play("six");
                    }
                    else if(recentArrayList.get(0).equals("5")||recentArrayList.get(0).equals("5nb"))
                    {
                        speakerBox.play("five runs");
                    }
                    else if(recentArrayList.get(0).equals("4")||recentArrayList.get(0).equals("4nb"))
                    {
                        speakerBox.play("four");
                    }
                    else if(recentArrayList.get(0).equals("3")||recentArrayList.get(0).equals("3nb"))
                    {
                        speakerBox.play("three runs");
                    }
                    else if(recentArrayList.get(0).equals("2")||recentArrayList.get(0).equals("2nb"))
                    {
                        speakerBox.play("Two run");
                    }
                    else if(recentArrayList.get(0).equals("1")||recentArrayList.get(0).equals("1nb"))
                    {
                        speakerBox.play("single");
                    }
                    else if(recentArrayList.get(0).equals("0"))
                    {
                        // Only the exact label "0" is announced as a dot ball.
                        speakerBox.play("dot ball");
                    }
                }
            }

            // Label j goes to tvBall(j+1). With fewer than ten labels, the remaining TextViews
            // keep their layout defaults. Indices above 9 are still visited by the loop but match
            // no branch, so they change nothing.
            if (recentArrayList.size() > 0) {
                  for (int j = 0; j < recentArrayList.size(); j++) {
                // Every slot applies the same ordered rules, so changing a colour rule means
                // editing all ten blocks the same way.
                if (j == 0) {
                    // Only the wicket test trims, and the label is still shown untrimmed. An
                    // uppercase "W" does not match here and falls through to the default
                    // texview_design_1 background.
                    if (recentArrayList.get(j).trim().equals("w")) {
                        tvBall1.setBackgroundResource(R.drawable.texview_design_w);
                        tvBall1.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("6")) {
                        tvBall1.setBackgroundResource(R.drawable.texview_design_6);
                        tvBall1.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("4")) {
                        tvBall1.setBackgroundResource(R.drawable.texview_design_4);
                        tvBall1.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("2")||recentArrayList.get(j).equals("3")) {
                        tvBall1.setBackgroundResource(R.drawable.texview_design_2);
                        tvBall1.setText(recentArrayList.get(j));
                    }
                     else if (recentArrayList.get(j).equals("1w")||recentArrayList.get(j).equals("2w")||recentArrayList.get(j).equals("5w")) {
                        tvBall1.setBackgroundResource(R.drawable.texview_design_extra);
                        tvBall1.setText(recentArrayList.get(j));
                 }else {
                        tvBall1.setBackgroundResource(R.drawable.texview_design_1);
                        tvBall1.setText(recentArrayList.get(j));
                    }
                } else if (j == 1) {
                    if (recentArrayList.get(j).trim().equals("w")) {
                        tvBall2.setBackgroundResource(R.drawable.texview_design_w);
                        tvBall2.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("6")) {
                        tvBall2.setBackgroundResource(R.drawable.texview_design_6);
                        tvBall2.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("4")) {
                        tvBall2.setBackgroundResource(R.drawable.texview_design_4);
                        tvBall2.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("2")||recentArrayList.get(j).equals("3")) {
                        tvBall2.setBackgroundResource(R.drawable.texview_design_2);
                        tvBall2.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("1w")||recentArrayList.get(j).equals("2w")||recentArrayList.get(j).equals("5w")) {
                        tvBall2.setBackgroundResource(R.drawable.texview_design_extra);
                        tvBall2.setText(recentArrayList.get(j));
                    } else {
                        tvBall2.setBackgroundResource(R.drawable.texview_design_1);
                        tvBall2.setText(recentArrayList.get(j));
                    }

                } else if (j == 2) {
                    if (recentArrayList.get(j).trim().equals("w")) {
                        tvBall3.setBackgroundResource(R.drawable.texview_design_w);
                        tvBall3.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("6")) {
                        tvBall3.setBackgroundResource(R.drawable.texview_design_6);
                        tvBall3.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("4")) {
                        tvBall3.setBackgroundResource(R.drawable.texview_design_4);
                        tvBall3.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("2")||recentArrayList.get(j).equals("3")) {
                        tvBall3.setBackgroundResource(R.drawable.texview_design_2);
                        tvBall3.setText(recentArrayList.get(j));
                    }
                     else if (recentArrayList.get(j).equals("1w")||recentArrayList.get(j).equals("2w")||recentArrayList.get(j).equals("5w")) {
                        tvBall3.setBackgroundResource(R.drawable.texview_design_extra);
                        tvBall3.setText(recentArrayList.get(j));
                 } else {
                        tvBall3.setBackgroundResource(R.drawable.texview_design_1);
                        tvBall3.setText(recentArrayList.get(j));
                    }
                } else if (j == 3) {
                    if (recentArrayList.get(j).trim().equals("w")) {
                        tvBall4.setBackgroundResource(R.drawable.texview_design_w);
                        tvBall4.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("6")) {
                        tvBall4.setBackgroundResource(R.drawable.texview_design_6);
                        tvBall4.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("4")) {
                        tvBall4.setBackgroundResource(R.drawable.texview_design_4);
                        tvBall4.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("2")||recentArrayList.get(j).equals("3")) {
                        tvBall4.setBackgroundResource(R.drawable.texview_design_2);
                        tvBall4.setText(recentArrayList.get(j));
                    } else if (recentArrayList.get(j).equals("1w")||recentArrayList.get(j).equals("2w")||recentArrayList.get(j).equals("5w")) {
                        tvBall4.setBackgroundResource(R.drawable.texview_design_extra);
                        tvBall4.setText(recentArrayList.get(j));
                 }
                    else {
                        tvBall4.setBackgroundResource(R.drawable.texview_design_1);
                        tvBall4.setText(recentArrayList.get(j));
                    }
                } else if (j == 4) {
                    if (recentArrayList.get(j).trim().equals("w")) {
                        tvBall5.setBackgroundResource(R.drawable.texview_design_w);
                        tvBall5.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("6")) {
                        tvBall5.setBackgroundResource(R.drawable.texview_design_6);
                        tvBall5.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("4")) {
                        tvBall5.setBackgroundResource(R.drawable.texview_design_4);
                        tvBall5.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("2")||recentArrayList.get(j).equals("3")) {
                        tvBall5.setBackgroundResource(R.drawable.texview_design_2);
                        tvBall5.setText(recentArrayList.get(j));
                    } else if (recentArrayList.get(j).equals("1w")||recentArrayList.get(j).equals("2w")||recentArrayList.get(j).equals("5w")) {
                        tvBall5.setBackgroundResource(R.drawable.texview_design_extra);
                        tvBall5.setText(recentArrayList.get(j));
                 }
                    else {
                        tvBall5.setBackgroundResource(R.drawable.texview_design_1);
                        tvBall5.setText(recentArrayList.get(j));
                    }
                } else if (j == 5) {
                    if (recentArrayList.get(j).trim().equals("w")) {
                        tvBall6.setBackgroundResource(R.drawable.texview_design_w);
                        tvBall6.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("6")) {
                        tvBall6.setBackgroundResource(R.drawable.texview_design_6);
                        tvBall6.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("4")) {
                        tvBall6.setBackgroundResource(R.drawable.texview_design_4);
                        tvBall6.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("2")||recentArrayList.get(j).equals("3")) {
                        tvBall6.setBackgroundResource(R.drawable.texview_design_2);
                        tvBall6.setText(recentArrayList.get(j));
                    } else if (recentArrayList.get(j).equals("1w")||recentArrayList.get(j).equals("2w")||recentArrayList.get(j).equals("5w")) {
                        tvBall6.setBackgroundResource(R.drawable.texview_design_extra);
                        tvBall6.setText(recentArrayList.get(j));
                 }
                    else {
                        tvBall6.setBackgroundResource(R.drawable.texview_design_1);
                        tvBall6.setText(recentArrayList.get(j));
                    }
                } else if (j == 6) {
                    if (recentArrayList.get(j).trim().equals("w")) {
                        tvBall7.setBackgroundResource(R.drawable.texview_design_w);
                        tvBall7.setText(recentArrayList.get(j));
                    }
                   else if (recentArrayList.get(j).equals("6")) {
                        tvBall7.setBackgroundResource(R.drawable.texview_design_6);
                        tvBall7.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("4")) {
                        tvBall7.setBackgroundResource(R.drawable.texview_design_4);
                        tvBall7.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("2")||recentArrayList.get(j).equals("3")) {
                        tvBall7.setBackgroundResource(R.drawable.texview_design_2);
                        tvBall7.setText(recentArrayList.get(j));
                    } else if (recentArrayList.get(j).equals("1w")||recentArrayList.get(j).equals("2w")||recentArrayList.get(j).equals("5w")) {
                        tvBall7.setBackgroundResource(R.drawable.texview_design_extra);
                        tvBall7.setText(recentArrayList.get(j));
                 }
                    else {
                        tvBall7.setBackgroundResource(R.drawable.texview_design_1);
                        tvBall7.setText(recentArrayList.get(j));
                    }
                } else if (j == 7) {
                    if (recentArrayList.get(j).trim().equals("w")) {
                        tvBall8.setBackgroundResource(R.drawable.texview_design_w);
                        tvBall8.setText(recentArrayList.get(j));
                    }
                   else if (recentArrayList.get(j).equals("6")) {
                        tvBall8.setBackgroundResource(R.drawable.texview_design_6);
                        tvBall8.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("4")) {
                        tvBall8.setBackgroundResource(R.drawable.texview_design_4);
                        tvBall8.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("2")||recentArrayList.get(j).equals("3")) {
                        tvBall8.setBackgroundResource(R.drawable.texview_design_2);
                        tvBall8.setText(recentArrayList.get(j));
                    } else if (recentArrayList.get(j).equals("1w")||recentArrayList.get(j).equals("2w")||recentArrayList.get(j).equals("5w")) {
                        tvBall8.setBackgroundResource(R.drawable.texview_design_extra);
                        tvBall8.setText(recentArrayList.get(j));
                 }
                    else {
                        tvBall8.setBackgroundResource(R.drawable.texview_design_1);
                        tvBall8.setText(recentArrayList.get(j));
                    }
                } else if (j == 8) {
                    if (recentArrayList.get(j).trim().equals("w")) {
                        tvBall9.setBackgroundResource(R.drawable.texview_design_w);
                        tvBall9.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("6")) {
                        tvBall9.setBackgroundResource(R.drawable.texview_design_6);
                        tvBall9.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("4")) {
                        tvBall9.setBackgroundResource(R.drawable.texview_design_4);
                        tvBall9.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("2")||recentArrayList.get(j).equals("3")) {
                        tvBall9.setBackgroundResource(R.drawable.texview_design_2);
                        tvBall9.setText(recentArrayList.get(j));
                    } else if (recentArrayList.get(j).equals("1w")||recentArrayList.get(j).equals("2w")||recentArrayList.get(j).equals("5w")) {
                        tvBall9.setBackgroundResource(R.drawable.texview_design_extra);
                        tvBall9.setText(recentArrayList.get(j));
                 }
                    else {
                        tvBall9.setBackgroundResource(R.drawable.texview_design_1);
                        tvBall9.setText(recentArrayList.get(j));
                    }
                } else if (j == 9) {
                    if (recentArrayList.get(j).trim().equals("w")) {
                        tvBall10.setBackgroundResource(R.drawable.texview_design_w);
                        tvBall10.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("6")) {
                        tvBall10.setBackgroundResource(R.drawable.texview_design_6);
                        tvBall10.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("4")) {
                        tvBall10.setBackgroundResource(R.drawable.texview_design_4);
                        tvBall10.setText(recentArrayList.get(j));
                    }
                    else if (recentArrayList.get(j).equals("2")||recentArrayList.get(j).equals("3")) {
                        tvBall10.setBackgroundResource(R.drawable.texview_design_2);
                        tvBall10.setText(recentArrayList.get(j));
                    } else if (recentArrayList.get(j).equals("1w")||recentArrayList.get(j).equals("2w")||recentArrayList.get(j).equals("5w")) {
                        tvBall10.setBackgroundResource(R.drawable.texview_design_extra);
                        tvBall10.setText(recentArrayList.get(j));
                 }
                    else {
                        tvBall10.setBackgroundResource(R.drawable.texview_design_1);
                        tvBall10.setText(recentArrayList.get(j));
                    }
                }
            }
        }
        }
        // Returns the row built above. Each inflate passed false for attachToRoot, so the list
        // view attaches the row itself.
        return view;
    }
}
