/*
 * Runs one race screen, driven mostly by integer message ids handled in handleMessage. setupScreen
 * shows the loading UI state and attaches the 3D race view. Message 3 reports loading progress and
 * message 4 replaces the loading UI with the in-race UI. Later messages add pause, shop, tutorial,
 * story, end and result layers onto that UI, and pause or resume the 3D view. The fields view,
 * loading and gameui are shared by all handlers, so loading messages must come before any message
 * that uses gameui.
 */
package com.raldador.race.view;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.componements.JPCTEmptyView3D;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.componements.ShowGameEndLayer;
import com.raldador.race.data.GameResult;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.xui.gamestate.XGSGame;
import com.raldador.race.xui.gamestate.XGSLoadingGame;
import com.raldador.tar2.componemer.GameBuyItemLayer;
import com.raldador.tar2.componemer.GamePauseLayer;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tar2.gameteach.GameTeachDrift;
import com.raldador.tar2.gameteach.GameTeachDriftStrip;
import com.raldador.tar2.gameteach.GameTeachGas;
import com.raldador.tar2.gameteach.GameTeachMissile;
import com.raldador.tar2.gameteach.GameTeachModelDestroy;
import com.raldador.tar2.gameteach.GameTeachModelGold;
import com.raldador.tar2.gameteach.GameTeachModelKnockOut;
import com.raldador.tar2.gameteach.GameTeachOperation;
import com.raldador.tar2.gameteach.GameTeachShield;
import com.raldador.tar2.xui.components.BeyondLayer;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tar2.xui.components.SummaryLayer;
import com.raldador.tar2.xui.gamestate.XGSFirstDriver;
import com.raldador.tar2.xui.gamestate.XGSModeSelect;
import com.raldador.tools.XDReader;

import java.util.LinkedList;

public class GameView extends GameStateView {
	/**
	 * 3D race view created in setupScreen and cleared in cleanUp; it takes touch and sensor input
	 * and is paused and resumed by the handlers below.
	 */
	JPCTGameView3D view = null;
	/**
	 * Receives the progress values carried by message 3.
	 */
	XGSLoadingGame loading = null; // 加载界面游戏状态
	/**
	 * In-race UI state, created only when message 4 arrives; every overlay layer is added to it.
	 */
	XGSGame gameui = null;

	@Override
	public void cleanUp() {
		// Detaches the 3D view from the GL surface before the field references are dropped.
		glView.replaceView3D(null);
		view = null;
		loading = null;
		gameui = null;

		SoundManager.instance().stopEngine();
		super.cleanUp();
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		//优先将手势事件给view
		if (view != null) {
			// When the 3D view consumes the touch, returning true keeps the superclass from
			// handling it as well.
			if (view.handleTouchEvent(event)) {
				return true;
			}
		}

		return super.handleEvent(event);
	}

	@Override
	protected void init() {

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back is turned into message 5, the pause request, and consumed; every other key returns
		// false so it is handled elsewhere.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendMessage(5, 0, 0, null);
			b = true;
		}
		return b;
	}


	@Override
	public void onPause() {
		// Leaving the activity also requests a pause; message 5 ignores the request when the race
		// is already paused or not racing.
		sendMessage(5, 0, 0, null);
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		
		// Tilt input is dropped while the race is paused, so the car does not steer under the
		// pause layer.
		if(view != null && !view.isPaused())
			view.onSensorChanged(event);
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onXUIButtonEvent(int id) {
		
	}

	@Override
	public void onXUIInitialized() {
		
	}

	@Override
	public void onXUISubStateChanged(int subStateId) {
		
	}

	@Override
	protected void setupScreen() {

		loading = new XGSLoadingGame(this);
		uiView.getController().setGameState(loading);

		view = new JPCTGameView3D(this);
		glView.replaceView3D(view);

		// Inherited flag marking that screen setup has finished.
		is_complete_loaded = true;

		
	}

	@Override
	public boolean handleMessage(Message msg) {

		int id = msg.what;
		int arg = msg.arg1;
		Object obj = msg.obj;


		// Message 3: arg is the loading progress value.
		if (id == 3) {
			loading.setProgress(arg);
		} else if (id == 4) {
			// Message 4: loading finished, so the race UI replaces the loading UI.
			gameui = new XGSGame(this);
			uiView.getController().changeGamestate(gameui);

            //加载完成后，如果没有过这一关，就去加载剧情界面
            if(UserData.instance().getLevelScore(UserData.instance().getCurrentLevel()) < 1
                    && view.level.level_type != 5
                    && UserData.instance().getComeFromFlag() != 2){
				// A story is shown only for a level with a score below 1, a level type other than
				// 5, and a come-from flag other than 2. StoryLayer.create may return null, and
				// then the race starts without a story. The listener clears the story state when
				// the story ends.
				StoryLayer story = StoryLayer.create(UserData.instance().getCurrentLevel()+1,new XActionListener() {
					@Override
					public void actionPerformed(XActionEvent re) {
						view.addStory(false);
					}
				});
				if(story != null){
                    gameui.addComponent(story);
                    view.addStory(true);
                }
				else view.addStory(false);
			}
			else{
                // Levels that have already been played resume at once with no story.
                view.resume();
                view.addStory(false);
            }
		} else if (id == 5) {

			// Message 5 guards: for example, if back is pressed and then the activity pauses, the
			// second request finds the view already paused and adds no second pause layer.
			if (view != null && !view.isPaused() && view.isStatusRacing() && gameui != null) {
				view.pause();
				GamePauseLayer pl = new GamePauseLayer(this);
				gameui.addComponent(pl);
			}
		} else if (id == 6) {
			// Message 6: resumes the race.
			view.resume();
		}
		else if(id == 12){
			// Message 12 toggles the control mode. A value of 2 becomes 1, and any other value
			// becomes 2. The UI is then told the new mode.
			GameSettings gs = GameSettings.instance();
			if(gs.getControlMode() == 2)
				gs.setControlMode(1);
			else gs.setControlMode(2);
			view.getUI().onSettingControlModeChanged(gs.getControlMode());
		}
		else if(id == 7){
			// Message 7: pauses and opens the purchase layer, with arg passed to it.
			view.pause();
			GameBuyItemLayer layer = new GameBuyItemLayer(this,arg);
			gameui.addComponent(layer);
		}
		else if(id == 8){
			// Message 8: puts an empty 3D view in place before the home screen replaces this
			// state.
			glView.replaceView3D(new JPCTEmptyView3D());

			RaceActivity.getInstance().changeGameState(new HomeView());
		}
		else if(id == 9){
			// Message 9: shows the end layer for arg and silences the engine.
			ShowGameEndLayer layer = new ShowGameEndLayer(arg);
			gameui.addComponent(layer);

			//停止引擎声音
			SoundManager.instance().stopEngine();
		}
		else if(id == 11){
			// Message 11: resumes and applies the power item chosen in the purchase layer.
			view.resume();
			view.usePowerItem(arg);
		}
		else if(id == 10){
			// Message 10: pauses the race and reads the tutorial story records. The switch on arg
			// then picks a section.
			view.pause();
			//加载新手教学
			XDReader reader = XDReader.create(ResDefine.GameTeachRes.DATA_STORY0);
			LinkedList<StoryInfo> stories = new LinkedList<StoryInfo>();
			// One StoryInfo is built from the reader for each record it reports.
			for(int i = 0;i < reader.getRecordCount();++ i){
				stories.addLast(new StoryInfo(reader));
			}

			// Story indices do not follow section numbers: section 1 uses story 3, section 3 uses
			// story 1, section 11 uses story 2 and section 7 uses story 5.
			switch (arg){
				case 0://第0节
					StoryLayer sl = StoryLayer.create(stories.get(0),new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent re) {
							// Chain: the welcome story ends, then the operation tutorial opens,
							// and only its end resumes the race.
							GameTeachOperation go = new GameTeachOperation(new XActionListener() {
								@Override
								public void actionPerformed(XActionEvent re) {
									view.resume();
								}
							});
							gameui.addComponent(go);
						}
					});
					SoundManager.instance().playSound("tar2_sound/voice_wel.ogg");
					gameui.addComponent(sl);
					break;
				case 1:
					StoryLayer sl0 = StoryLayer.create(stories.get(3),new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent re) {
							// Finishing the missile tutorial grants one item of type 0, so the
							// player can try the missile at once.
							GameTeachMissile go = new GameTeachMissile(new XActionListener() {
								@Override
								public void actionPerformed(XActionEvent re) {
									//授予一个道具
									UserData.instance().addItem(0, 1);
									view.resume();
								}
							});
							gameui.addComponent(go);
						}
					});
					gameui.addComponent(sl0);
					SoundManager.instance().playSound("tar2_sound/voice_mis.ogg");
					break;
				case 2:
					StoryLayer sl1 = StoryLayer.create(stories.get(4),new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent re) {
							// Gas tutorial; it grants one item of type 1 when it ends.
							GameTeachGas go = new GameTeachGas(new XActionListener() {
								@Override
								public void actionPerformed(XActionEvent re) {
									//授予一个道具
									UserData.instance().addItem(1, 1);
									view.resume();
								}
							});
							gameui.addComponent(go);
						}
					});
					gameui.addComponent(sl1);
					SoundManager.instance().playSound("tar2_sound/voice_boom.ogg");
					break;
				case 3:
					StoryLayer sl2 = StoryLayer.create(stories.get(1),new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent re) {
							GameTeachDrift go = new GameTeachDrift(new XActionListener() {
								@Override
								public void actionPerformed(XActionEvent re) {
									view.resume();
								}
							});
							gameui.addComponent(go);
						}
					});
					gameui.addComponent(sl2);
					SoundManager.instance().playSound("tar2_sound/voice_drift.ogg");
					break;
				case 4:
					// Sections 4, 5, 6 and 14 skip the story and open their tutorial layer
					// directly.
					GameTeachModelKnockOut go = new GameTeachModelKnockOut(new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent re) {
							view.resume();
						}
					});
					gameui.addComponent(go);
					break;
				case 5:
					GameTeachModelDestroy go0 = new GameTeachModelDestroy(new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent re) {
							view.resume();
						}
					});
					gameui.addComponent(go0);
					break;
				case 6:
					GameTeachDriftStrip go1 = new GameTeachDriftStrip(new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent re) {
							view.resume();
						}
					});
					gameui.addComponent(go1);
					SoundManager.instance().playSound("tar2_sound/voice_acc.ogg");
					break;
				case 7:
					StoryLayer sl3 = StoryLayer.create(stories.get(5),new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent re) {
							GameTeachShield go = new GameTeachShield(new XActionListener() {
								@Override
								public void actionPerformed(XActionEvent re) {
									// The shield tutorial grants one item of type 2, as missile
									// grants 0 and gas grants 1.
									UserData.instance().addItem(2, 1);
									view.resume();
								}
							});
							gameui.addComponent(go);
						}
					});
					gameui.addComponent(sl3);
					break;
				case 11://第11节
					StoryLayer sl5 = StoryLayer.create(stories.get(2), new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent re) {
							view.resume();
						}
					});
					gameui.addComponent(sl5);
					SoundManager.instance().playSound("tar2_sound/voice_con.ogg");
					break;
				case 14:
					GameTeachModelGold gw= new GameTeachModelGold(new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent re) {
							view.resume();
						}
					});
					gameui.addComponent(gw);
					break;
			}

			//一上来强制释放所有的点
			for(int i = 0; i < 11;++ i){
				// Sends ACTION_CANCEL for pointer ids 0 through 10, so a finger held when the
				// tutorial appeared does not stay pressed in the view.
				view.handleTouchEvent(new XMotionEvent(MotionEvent.ACTION_CANCEL, 0, 0, i));
			}

		}
		else if(id == 1){
			// Message 1: the race has finished, and obj carries the GameResult.
			if (gameui != null) {
				// Come-from flag 2 takes the first-driver path and returns early, so no result
				// layer is shown.
				if (UserData.instance().getComeFromFlag() == 2) {
					SoundManager.instance().stopEngine();
					glView.replaceView3D(new JPCTEmptyView3D());
					gameui.addComponent(new XGSFirstDriver(new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent re) {
							//放弃当前场景，去第一
							UserData.instance().setGameTeach(8);
							// Save runs before the current level and the come-from flag are
							// changed, so this call does not store those two values.
							UserData.instance().save();
							UserData.instance().setCurrentLevel(0);
							UserData.instance().setComeFromFlag(0);
						}
					}));
					return true;
				}
				GameResult result = (GameResult) obj;
				// BeyondLayer.create may return null; the summary layer is then shown in its
				// place.
				BeyondLayer beyond = BeyondLayer.create(result, this);
				if (beyond != null) {
					gameui.addComponent(beyond);
				} else {
					gameui.addComponent(new SummaryLayer(result, this));
				}
				glView.replaceView3D(new JPCTEmptyView3D());
			}
			// The engine is stopped even when gameui is null.
			SoundManager.instance().stopEngine();
		}
		else if(id == 2){
			//重新开始游戏，跳到加载流程
			glView.replaceView3D(new JPCTEmptyView3D());
			// A restart builds a new GameView, so loading runs again from setupScreen.
			RaceActivity.getInstance().changeGameState(new GameView());
		}
		else if(id == 13){
			// Message 13 pauses the UI controller only while the 3D view is running; message 14
			// resumes it.
			if (view != null && !view.isPaused()) {
				uiView.getController().pause();
			}
		}
		else if(id == 14){
			uiView.getController().resume();
		}
		else if(id == 67108865){
			//回到关卡界面
			uiView.getController().changeGamestate(new XGSModeSelect(this));
		}

		// Every message, including an unknown id, is reported as handled.
		return true;
	}

}
