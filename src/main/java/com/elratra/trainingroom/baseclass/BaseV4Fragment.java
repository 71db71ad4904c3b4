/*
 * Base fragment that forwards lifecycle events to an optional presenter and tracks the focusable
 * views of its content, so subclasses can ask whether a given view sits at the left or bottom
 * edge. onViewCreated stores the root as contentview, collects every focusable descendant into
 * fragmentallfocusview, then starts the presenter with initData followed by activityOnFisrtResume.
 * onResume, onPause and onDestroy forward to the matching presenter calls. The edge checks read
 * contentview, so they only work after onViewCreated has run with a ViewGroup root. isPrepared and
 * isVisibleToUser are plain flags set from lifecycle and visibility callbacks for subclasses to
 * read.
 */
package com.elratra.trainingroom.baseclass;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.project.busEvent.BusManagerUtils;
import com.project.busEvent.IBusReceiver;
import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BaseV4Fragment<T extends BassPresenter> extends Fragment implements BaseViewInterface
{
    /**
     * Left null here and assigned by a subclass; every lifecycle forward checks for null, so a
     * fragment without a presenter still works.
     */
    protected  T                   presenter             =null;


    protected View                                      indexview                   =null;//当前索引的view，获取左边的view
    /**
     * Filled in onViewCreated with every focusable descendant, in the order Utils.getAllChildViews
     * returns them; the setter replaces the list as a whole.
     */
    protected   List<View>          fragmentallfocusview         =new ArrayList<>();        //fragment里面所有的焦点控件
    private Boolean                                     isVisibleToUser             =false;    //是否可见 (在Fragment前台可见，就是绑定的activity可见)
    private   boolean               isPrepared                   =false;    //fragment本身是否对用户可见（null隐藏、show先现实、）
    protected Boolean                                   isData                      =false;    //是否获取过数据
    public   View                                       contentview                 =null;     //当前显示的数据的View
    public BaseV4Fragment() {
        super();
    }
    public List<View> getFragmentallfocusview() {
        return fragmentallfocusview;
    }
    public void setFragmentallfocusview(List<View> fragmentallfocusview) {
        this.fragmentallfocusview = fragmentallfocusview;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks the fragment prepared as soon as its view is requested, so the flag is already
        // true before onActivityCreated sets it again.
        setPrepared(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPrepared(true);
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onDestroy() {
        // Only fragments that implement IBusReceiver are unregistered from the bus, and this
        // happens before the presenter hears of destruction and before the framework tears the
        // fragment down.
        if(this instanceof IBusReceiver){
            BusManagerUtils.unregister((IBusReceiver)this);
        }
        if(presenter != null){
            presenter.activityDestroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
        if(presenter != null){
            presenter.activityPause();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if(presenter != null){
            presenter.activityResume();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only records the hint into isVisibleToUser for subclasses to read.
        setIsVisibleToUser(isVisibleToUser);
    }


    @Override
    public void updateNetworkData(Object ... obj) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The root is kept so that IsLeftView and the other edge checks can walk it later.
        contentview = view;
        List<View> allChildViews = Utils.getAllChildViews(view);
        // Only views that report isFocusable at this moment are kept; views made focusable later
        // are not added.
        for(int i=0;i<allChildViews.size();i++){
            if(allChildViews.get(i).isFocusable()){
                    fragmentallfocusview.add( allChildViews.get(i));
            }
        }
        super.onViewCreated(view, savedInstanceState);
        // Presenter setup runs after super.onViewCreated, with initData before
        // activityOnFisrtResume, so the presenter already has a created view when it first loads.
        if(presenter != null){
            presenter.initData();
            presenter.activityOnFisrtResume();
        }
    }

    public Boolean getIsVisibleToUser() {
        return isVisibleToUser;
    }
    public void setIsVisibleToUser(Boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }
    public boolean getIsPrepared() {
        return isPrepared;
    }
    public void setPrepared(boolean prepared) {
        isPrepared = prepared;
    }
    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    /**
     * 当前view是否是最左边的view
     * 如果是ViewGroup就判断下一层是否有view，如果下面是view就判断当前的view，如果是ViewGroup将重新获取该ViewGroup下的view
     * adapter里面的布局，以及adapter里面的布局，嵌套太多第一个就一个ViewGroup，此处无法的判断，因为此处对于element不好处理，所以只能判断2层
     * @param indexview 当前的索引的view
     * @return
     */
    public boolean IsLeftView(View indexview) {
        // Casts the stored root, so onViewCreated must have run with a ViewGroup root; level one
        // of the check is the root's direct children.
        int childCount = ((ViewGroup)contentview).getChildCount();
        List<View> listview =new ArrayList<>();
        for(int j=0;j<childCount;j++){
            listview.add(((ViewGroup)contentview).getChildAt(j)) ;
        }
        // A direct child match is enough, for example a button placed straight in the root.
        if(listview.contains(indexview)){
            return true;
        }
        List<View> childViews = new ArrayList<>();
        // Drops the leaf children and keeps only the containers, whose first children form the
        // second level that is checked.
        for(int i=0;i<listview.size();i++){
            if(!(listview.get(i) instanceof ViewGroup)){
                listview.remove(i);
                i--;//删除后下一个元素前移，需重新检查当前位置
            }
        }
        if(listview.size() == 0){
            return false;
        }
        for(int i=0;i<listview.size();i++){
            // Only child 0 of each container counts: for a root holding a LinearLayout with [A,
            // B], A is treated as leftmost and B is not.
            childViews.add(((ViewGroup)listview.get(i)).getChildAt(0)) ;
        }
        if(childViews.contains(indexview)){
            return true;
        }
        return false;
    }

    /**
     * 判断当前的view在当前的fragment是否是最左边，递归查询
     * @param contentview  当前的view
     * @param isFisrst 为true时判断所有子view，为false时只判断第一个子view
     * @return
     */

    public boolean checkIsFousedLeftView(ViewGroup contentview,boolean isFisrst)
    {
        // With isFisrst true, every child of the top call is scanned until a container is met;
        // each recursive call passes false and so looks only at its first child. Example: for a
        // root [TextView t, LinearLayout [a, b]] the result is true if t is focused, otherwise it
        // is whatever a's check gives, and b is never tested.
        int childCount=contentview.getChildCount();
        for(int i=0;i<childCount;i++)
        {
            if(i>0&&!isFisrst){//如果isFisrst为false,且i>0就不走下面的逻辑
                break;
            }
            View focusView=contentview.getChildAt(i);
            if(focusView instanceof ViewGroup){
                // Returns the nested result directly, so siblings after the first container are
                // never examined, even when that result is false.
                return  checkIsFousedLeftView((ViewGroup)focusView,false);
            }else{
                if(focusView.isFocused())
                {
                    return true;
                }else{
                    continue;
                }
            }
        }
        return false;
    }

    /*判断当前的view在当前fragment是否是最后面，递归查询
     *@param 当前fragment 的view
     *@param 当前需要查询的view
     *@param  从末尾数的索引，最后一个就是1，倒数第二个就是2，以此类推
     * 如果为ListView的话就不处理
     * @return
     */
    public boolean checkIsFousedBottomView(ViewGroup contentview,View indexview,int index){
        // index counts from the end: with 3 children, index 1 reads child 2 and index 2 reads
        // child 1.
        int childCount=contentview.getChildCount();

        View  view= contentview.getChildAt(childCount-index);
        // getChildAt returns null once index exceeds the child count, which ends the search with
        // false.
        if(view == null){
            return false;
        }
        if(view instanceof ViewGroup){
            // List contents are not inspected, so a ListView at the bottom always gives false.
            if(view instanceof ListView){
                return false;
            }
            // When Utils.iscontainsviewgroup reports true, the search restarts inside that
            // container from its last child.
            if(Utils.iscontainsviewgroup((ViewGroup)view)){
                return  checkIsFousedBottomView((ViewGroup)view,indexview,1);
            }else{
                // For a container of leaves, the result is true when indexview is any of its
                // direct children, whatever its position.
                List<View> childview=new ArrayList<>();
                for(int j=0;j<((ViewGroup)view).getChildCount();j++){
                    childview.add( ((ViewGroup)view).getChildAt(j));
                }
                if(childview.contains(indexview)){
                    return true;
                }
                return false;
            }
        }else{
            // A focusable leaf decides the answer by its own focus state; indexview is not
            // consulted here.
            if(view.isFocusable() ){
                if(  view.isFocused()){
                    return true;
                }else {
                    return false;
                }
            }else {
                // Non-focusable leaves such as labels are skipped by stepping one child earlier in
                // the same parent.
                return  checkIsFousedBottomView(contentview,indexview,index+1);
            }
        }
    }
}
