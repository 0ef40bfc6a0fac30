/*
 * Drives the front end of the game on one full-screen canvas: a loading bar, a sound prompt, an
 * intro picture, the main menu with its info pages, and the course picker. The integer state
 * chooses both what paint draws and how keyPressed and confirm react. The key handlers only change
 * fields, and the canvas moves on only when paint runs for the current state. Some states act
 * instead of drawing: 10 jumps to 60, 16 ends the MIDlet, 1002 swaps the start images for the menu
 * images, and 63 loads the game images, resets the canvas and hands the display to the game scene.
 * Menu music comes from one MIDI player whose volume is kept in steps from 0 to 5.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class GameCanvas extends Canvas {
  private Hyperfactory app;
  /**
   * Current screen, as handled in paint. confirm maps main menu row n to state n + 10.
   */
  int state;
  private int frameCounter;
  /**
   * Width of the loading bar in state 0, from 0 to 80, and the frame clock for the instructions
   * animation in state 11.
   */
  private int animTick;
  /**
   * Highlighted main menu row, from 0 to 6, wrapping at both ends.
   */
  int selection;
  /**
   * 1 after the player chose music, else 0. It decides whether the menu shows the volume bar and
   * which Sound label is built.
   */
  private int soundOn;
  private int subSelection;
  /**
   * Course chosen in state 60, from 0 to 4. It survives resetState and picks the map folder in
   * state 63.
   */
  int level;
  /**
   * Arrow highlighted in the instructions picture, cycling from 0 to 3.
   */
  private int animStep;
  /**
   * Walk counter, taken modulo 4 to pick one of the first four images of a direction.
   */
  private int walkFrame;
  /**
   * Course row highlighted in state 60, clamped to 0 to 4 by the up and down keys.
   */
  private int courseIndex;
  Image menuBackground;
  private Image titleImage;
  private Image loadingImage;
  private Image soundImage;
  private Image introImage;
  private Image instructionsImage;
  private Image selectorImage;
  /**
   * Five frames per direction, loaded from files 1 to 5. Indices 0 to 3 form the walk cycle, and
   * index 4 is drawn as the still pose.
   */
  Image[] upImages;
  Image[] downImages;
  Image[] leftImages;
  Image[] rightImages;
  private String[] unusedNames;
  private String[] courseNames;
  private String[] continueOptions;
  private String[] scorecardText;
  private String[] menuItems;
  private String[] aboutText;
  private InputStream midiStream;
  private Image volumeOnImage;
  private Image volumeOffImage;
  private Player midiPlayer;
  private VolumeControl volumeControl;
  /**
   * Volume step from 0 to 5. It is multiplied by 20 for VolumeControl.setLevel, so 5 gives 100,
   * and by 5 for the pixel width of the volume bar.
   */
  private int volume=5;

  public GameCanvas()
  {
	  // The static instance must already be set, because paint and the key handlers reach fonts,
	  // screen size and the scene through app.
	  app = Hyperfactory.instance;
	  setFullScreenMode(true);
	  // Only the loading, sound prompt and intro images and the MIDI player are made here. The
	  // menu images come later, from loadImages in state 1002.
	  loadStartAssets();
  }
  
  /**
   * A failed load stops the rest of the list. The exception is swallowed, and the remaining fields
   * keep whatever they held before.
   */
  final void loadImages()
  {
    try
    {
      upImages = new Image[5];
      downImages = new Image[5];
      rightImages = new Image[5];
      leftImages = new Image[5];

      for (int i = 0; i < upImages.length; i++)
      {
        // For example, i = 0 loads /man/u1.png, and i = 4 loads /man/u5.png, the still pose.
        upImages[i] = Image.createImage("/man/u" + (i + 1) + ".png");
        downImages[i] = Image.createImage("/man/d" + (i + 1) + ".png");
        rightImages[i] = Image.createImage("/man/r" + (i + 1) + ".png");
        leftImages[i] = Image.createImage("/man/l" + (i + 1) + ".png");
      }
      volumeOnImage = Image.createImage("/vol0.png");
      volumeOffImage = Image.createImage("/vol1.png");
      selectorImage = Image.createImage("/sel.png");
      instructionsImage = Image.createImage("/inst.png");
      menuBackground = Image.createImage("/menu.png");
      titleImage = Image.createImage("/mtitle.png");
    }
    catch (Exception e)
    {
    }
  }

  final void loadStartAssets()
  {
	  try
	  {
		  loadingImage = Image.createImage("/loading.png");
	      soundImage = Image.createImage("/sound.png");
	      introImage = Image.createImage("/intro.png");
	      midiStream = getClass().getResourceAsStream("/intro.mid");
	      try
	      {
	        midiPlayer = Manager.createPlayer(midiStream, "audio/midi");
	        midiPlayer.prefetch();
	        midiPlayer.realize();
	      }catch (IOException e) {
	         e.printStackTrace();
	      }catch (MediaException e) {
	         e.printStackTrace();
	      }
	      // If creating the player failed, midiPlayer is still null here and this call throws. The
	      // outer catch then leaves volumeControl unset.
	      volumeControl = (VolumeControl)midiPlayer.getControl("VolumeControl");
	  }catch(Exception e)
	  {
		  
	  }

  }

  /**
   * Drops the three start-up images so they can be collected. It runs in state 1002, before the
   * menu images load.
   */
  private void releaseImages()
  {
    loadingImage = null;
    soundImage = null;
    introImage = null;
    System.gc();
  }

  /**
   * Draws each string 13 px below the previous one, starting at y, at x 5 with palette 0. The
   * palette is set again before each line because the font object is shared with other draws.
   */
  private void drawLines(Graphics g, String[] lines, int x, int y, int flags)
  {
    for (int i = 0; i < lines.length; i++) {
      app.font.setPalette(0);
      app.font.drawString(g, 
        lines[i], 
        5, 
        y + i * 13, 
        Graphics.LEFT | Graphics.TOP);
    }
  }

  /**
   * Clears the screen to white, then draws or acts for the current state. When a state changes
   * state here, the new screen appears only on the next paint.
   */
  public final void paint(Graphics g)
  {
	
    g.setColor(255, 255, 255);
    g.fillRect(0, 0, this.app.screenWidth, this.app.screenHeight);

    switch (state)
    {
    case 0:
      g.drawImage(loadingImage, app.screenWidth/2, app.screenHeight/2, Graphics.VCENTER| Graphics.HCENTER);
      // The bar grows 2 px per paint. From 0 it reaches 80 after 40 paints, and the 41st paint
      // moves to the sound prompt with the width set back to 78.
      if (animTick <= 78) {
        animTick += 2;
      } else {
        state = 1000;
        animTick = 78;
      }
      g.setColor(0);
      g.drawRect(25, 140, 80, 6);
      // 16711680 is 0xFF0000, pure red.
      g.setColor(16711680);
      g.fillRect(26, 141, animTick, 5);
      break;
    case 1:
      // Built lazily. confirm matches the exact strings "Sound On" and "Sound Off" at index 2, and
      // the index order maps to states selection + 10.
      if (menuItems == null) {
        menuItems = new String[] { 
          "Start Game", 
          "Instructions", 
          "Sound On", 
          "Top Score", 
          "Global Scorecard", 
          "About Nimbleware", 
          "Exit" };

        if (soundOn == 0) {
          menuItems[2] = "Sound Off";
        }
      }
      g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
      g.drawImage(titleImage, 2, 2, Graphics.TOP|Graphics.LEFT);
      if(soundOn==1){
    	  // volume bar, clipped to the current volume level
    	  g.drawImage(volumeOnImage, 89, 75, Graphics.TOP|Graphics.LEFT);
    	  // The clip width is volume * 5, so volume 5 reveals 25 px of the second image and volume
    	  // 0 hides it. The full clip is restored so that later draws are not cut.
    	  g.setClip(89+9, 75, volume*5, 20);
    	  g.drawImage(volumeOffImage, 89+9, 75+1, Graphics.TOP|Graphics.LEFT);
    	  g.setClip(0, 0, app.screenWidth, app.screenHeight);
      }
      drawMenu(menuItems, selection, g);
      break;
    case 10:
      // Start Game lands here and goes straight to the course picker, drawing nothing on this
      // frame.
      state = 60;
      break;
    case 11:
      g.drawImage(instructionsImage, 21, 26,Graphics.TOP | Graphics.LEFT);
      // animTick advances once when it was a multiple of 3 and twice otherwise, so the step check
      // in the else branch fires at uneven intervals. animStep goes back to 0 once it has reached
      // 3.
      if (animTick++ % 3 == 0)
      {
        walkFrame += 1;
      } else if ((animTick++ % 20 == 0) && 
        (animStep++ > 2)) {
        animStep = 0;
      }
      // Each step puts the selector on one arrow and animates the man on that side, while the
      // other three stand in frame 4.
      switch (animStep)
      {
      case 0:
        g.drawImage(selectorImage, 52, 31, Graphics.TOP|Graphics.LEFT);
        g.drawImage(upImages[(this.walkFrame % 4)], 50, -8, Graphics.TOP|Graphics.LEFT);
        g.drawImage(downImages[4], 50, 102, Graphics.TOP|Graphics.LEFT);
        g.drawImage(leftImages[4], -3, 46, Graphics.TOP|Graphics.LEFT);
        g.drawImage(rightImages[4], 104, 46, Graphics.TOP|Graphics.LEFT);
        break;
      case 1:
        g.drawImage(selectorImage, 52, 79, Graphics.TOP|Graphics.LEFT);
        g.drawImage(downImages[(this.walkFrame % 4)], 50, 102, Graphics.TOP|Graphics.LEFT);
        g.drawImage(upImages[4], 50, -8, Graphics.TOP|Graphics.LEFT);
        g.drawImage(leftImages[4], -3, 46, Graphics.TOP|Graphics.LEFT);
        g.drawImage(rightImages[4], 104, 46, Graphics.TOP|Graphics.LEFT);
        break;
      case 2:
        g.drawImage(selectorImage, 27, 55, Graphics.TOP|Graphics.LEFT);
        g.drawImage(leftImages[(this.walkFrame % 4)], -3, 46, Graphics.TOP|Graphics.LEFT);
        g.drawImage(downImages[4], 50, 102, Graphics.TOP|Graphics.LEFT);
        g.drawImage(rightImages[4], 104, 46, Graphics.TOP|Graphics.LEFT);
        g.drawImage(upImages[4], 50, -8, Graphics.TOP|Graphics.LEFT);
        break;
      case 3:
        g.drawImage(selectorImage, 77, 55, Graphics.TOP|Graphics.LEFT);
        g.drawImage(rightImages[(this.walkFrame % 4)], 104, 46, Graphics.TOP|Graphics.LEFT);
        g.drawImage(downImages[4], 50, 102, Graphics.TOP|Graphics.LEFT);
        g.drawImage(leftImages[4], -3, 46, Graphics.TOP|Graphics.LEFT);
        g.drawImage(upImages[4], 50, -8, Graphics.TOP|Graphics.LEFT);
      }

      this.app.scene.drawSoftKeys(g, 0, "Menu", "");
      break;
    case 13:
      g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
      g.drawImage(titleImage, 2, 2, Graphics.TOP|Graphics.LEFT);
      this.app.selectedFont.setPalette(0);
      this.app.selectedFont.drawString(g, "Top Score", this.app.screenWidth / 2, 48, 
        Graphics.TOP | Graphics.HCENTER);

      // Shows the first five entries of scores, and a value of 0 prints "---". On the 128 x 160
      // screen, row i sits at y 53 + (i + 1) * 16, so the first row is at 69, with names at x 27
      // and scores at x 70.
      for (int i = 0; i < 5; i++)
      {
        String score;
        if (this.app.scores.values[i] == 0)
          score = "---";
        else {
          score = String.valueOf(this.app.scores.values[i]);
        }
        this.app.font.setPalette(0);
        this.app.font.drawString(g, 
          this.app.scores.names[i], 
          this.app.screenWidth / 3 - 15, 
          (this.app.screenHeight << 1) / 6 + (i + 1 << 4), 
          Graphics.LEFT | Graphics.TOP);

        this.app.font.drawString(g, 
          score, 
          (this.app.screenWidth << 1) / 3 - 15, 
          (this.app.screenHeight << 1) / 6 + (i + 1 << 4), 
          Graphics.LEFT | Graphics.TOP);
      }

      this.app.scene.drawSoftKeys(g, 0, "Menu", "");
      break;
    case 14:
      // Built on first use and dropped again by resetState.
      if (scorecardText == null) {
        scorecardText = new String[] { 
          "Retrieval of Global", 
          "Scorecard will ", 
          "depend on carrier ", 
          "networks and ", 
          "handset compatibility." };
      }

      g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
      g.drawImage(titleImage, 2, 2, Graphics.TOP|Graphics.LEFT);
      this.app.selectedFont.setPalette(0);
      this.app.selectedFont.drawString(g, 
        "Global Scorecard", 
        this.app.screenWidth / 2, 
        43, 
        Graphics.TOP | Graphics.HCENTER);

      drawLines(g, scorecardText, 5, 65, 13);
      this.app.scene.drawSoftKeys(g, 0, "Menu", "");
      break;
    case 15:
      // Built on first use and dropped again by resetState.
      if (aboutText == null) {
        aboutText = new String[] { 
          "Did you know that Fugu", 
          "is a fatal delicacy?", 
          "Now experience the ", 
          "same heart pounding but ", 
          "yet deliciously prepared", 
          "menu of games", 
          "@www.nimbleware.example" };
      }

      g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
      g.drawImage(titleImage, 2, 2, Graphics.TOP|Graphics.LEFT);
      this.app.selectedFont.setPalette(0);
      this.app.selectedFont.drawString(g, 
        "About Nimbleware", 
        this.app.screenWidth / 2, 
        45, 
        Graphics.VCENTER | Graphics.HCENTER);

      drawLines(g, aboutText, 5, 55, 13);
      this.app.scene.drawSoftKeys(g, 0, "Menu", "");
      break;
    case 16:
      // destroyApp does nothing. notifyDestroyed then tells the platform that the MIDlet has
      // ended.
      this.app.destroyApp(true);
      this.app.notifyDestroyed();
      break;
    case 60:
      if (courseNames == null) {
        courseNames = new String[] { 
          "Feline Trap", 
          "Bear Hug", 
          "Dino Trouble", 
          "Dog's Life", 
          "Toad Load" };
      }
      g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
      for (int i = 0; i < courseNames.length; i++) {
        // Row y is 46 + i * distance rather than a running sum, so the rows land at 46, 62, 76, 91
        // and 106.
        int distance = i > 1 ? 15 : 16;
        // The highlighted course uses selectedFont with palette 0, and the others use font with
        // palette 2.
        if (i != this.courseIndex) {
          this.app.font.setPalette(2);
          this.app.font.drawString(g, 
            courseNames[i], 
            33, 
            46 + i * distance, 
            Graphics.TOP | Graphics.LEFT);
        } else {
          this.app.selectedFont.setPalette(0);
          this.app.selectedFont.drawString(g, 
            courseNames[i], 
            33, 
            46 + i * distance, 
            Graphics.TOP | Graphics.LEFT);
        }

      }
      this.app.scene.drawSoftKeys(g, 0, "Select", "");
      break;
    case 63:
      g.setColor(255, 255, 255);
      // resetState below puts state back to 0 and clears selection, courseIndex and soundOn. level
      // is kept, so the map path below still uses the chosen course.
      this.frameCounter += 1;
      this.selection = 0;
      this.app.canvas.releaseImages();
      this.app.canvas.resetState();
      // load the in-game images before switching to the game scene
      GameScene scene = this.app.scene;
      try {
        Image.createImage("/number/time.png");
        scene.dotImage = Image.createImage("/number/dot.png");
        for (int i = 0; i < 10; i++) {
          scene.digitImages[i] = Image.createImage("/number/" + i + ".png");
        }
        // The path follows level. For example, level 2 loads /map2/sMap.png.
        scene.mapImage = Image.createImage("/map" + scene.app.canvas.level + "/sMap.png");
        scene.flagImage = Image.createImage("/flag.png");
        scene.shadowImage = Image.createImage("/man/shadow.png");
        scene.targetImage = Image.createImage("/target.png");
        scene.shadowSprite = new Sprite(Image.createImage("/man/shadow1.png"));
      } catch (Exception e) {
        System.out.println("create image error!");
      }
      System.out.println("222");
      // The game is initialised before the tick task is switched to state 1 and before the scene
      // becomes the current screen.
      this.app.scene.initGame();
      this.app.tickTask.state = 1;
      this.app.display.setCurrent(this.app.scene);
      break;
    case 140:
      g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
      g.drawImage(titleImage, 2, 2, Graphics.TOP|Graphics.LEFT);
      this.app.selectedFont.setPalette(0);

      for (int i = this.selection; i < 5 + this.selection; i++) {
        this.app.font.drawString(g, 
          ((String) null).substring(0, ((String) null).indexOf(',')), 
          this.app.screenWidth / 4 - 10, 
          this.app.screenHeight / 2*3/5 + (i - this.selection) * 25 - 10, 
          Graphics.LEFT | Graphics.TOP);

        this.app.font.drawString(g, 
          ((String) null).substring(((String) null).indexOf("-") + 1), 
          this.app.screenWidth * 3 / 4 - 10, 
          this.app.screenHeight / 2*3/5 + (i - this.selection) * 25 - 10, 
          Graphics.LEFT | Graphics.TOP);
      }

      this.app.scene.drawSoftKeys(g, 0, "Menu", "");

      break;
    case 1000:
      // Sound prompt. * or FIRE answers yes and # answers no, and either answer leads to the
      // intro.
      g.drawImage(this.soundImage, 
        this.app.screenWidth / 2, 
        this.app.screenHeight / 2, 
        Graphics.HCENTER | Graphics.VCENTER);

      this.app.selectedFont.setPalette(0);
      this.app.selectedFont.drawString(g, 
        "Yes(*)", 
        0, 
        this.app.screenHeight, 
        Graphics.BOTTOM | Graphics.LEFT);

      this.app.selectedFont.drawString(g, 
        "No(#)", 
        this.app.screenWidth, 
        this.app.screenHeight, 
        Graphics.BOTTOM | Graphics.RIGHT);

      break;
    case 1001:
      g.drawImage(introImage, 0, 0, Graphics.TOP|Graphics.LEFT);

      break;
    case 1002:
      // The start images are released before loadImages runs, so they can be freed before the menu
      // images take memory.
      releaseImages();
      loadImages();
      state = 1;
      break;
    }

    // Runs a collection after every paint, whatever the state.
    System.gc();
  }

  // draws the menu entries, highlighting the selected one
  private void drawMenu(String[] items, int selected, 
    Graphics g) {
    // Rows are 16 px apart from y 46. The selected entry uses selectedFont with palette 0, and the
    // others use font with palette 2.
    for (int index = 0; index < items.length; index++)
    	if (index == selected)
    	{
    		app.selectedFont.setPalette(0);
    		app.selectedFont.drawString(g, items[index], 20, 46 + (index << 4), Graphics.TOP | Graphics.LEFT);
    	} else{
    		app.font.setPalette(2);
            app.font.drawString(g, items[index], 20, 46 + (index << 4), Graphics.TOP | Graphics.LEFT);
    	}
    
  }

  /**
   * Only changes fields; nothing here repaints. Any exception thrown while handling a key is
   * swallowed.
   */
  public final void keyPressed(int keyCode)
  {
    try
    {
      // Keys with no game action, such as 2, 4, 6, 8 and 5, are matched by their key code.
      switch (getGameAction(keyCode) != 0 ? getGameAction(keyCode) : keyCode) {
      case Canvas.UP:
      case Canvas.KEY_NUM2:
        // Up wraps from row 0 to row 6.
        if(state==1)
          if (selection > 0)
            selection -= 1;
          else
            selection = 6;

        if(state==140){
          selection = selection-- <= 0 ? 5 : selection;
        }else if(state ==28&& subSelection>0){
          subSelection--;
        }
        // The course row stops at 0 instead of wrapping.
        if(state ==60&& courseIndex >0){
          courseIndex --;
        }
        break;
      case Canvas.LEFT:
      case Canvas.KEY_NUM4:
        // Left and right change the volume only while the Sound row is highlighted. Each step sets
        // the level to volume * 20, so volume 3 gives 60.
        if((state ==1)&& (selection==2)&& volume>0){
          volume -- ;
          volumeControl.setLevel(volume*20);
        }

        break;
      case Canvas.RIGHT:
      case Canvas.KEY_NUM6:
        if((state ==1)&& (selection==2)&& volume<5){
          volume ++;
          volumeControl.setLevel(volume*20);
        }

        break;
      case Canvas.DOWN:
      case Canvas.KEY_NUM8:
        // Down wraps from row 6 to row 0.
        if(state==1){
          if (selection < 6)
            selection += 1;
          else
            selection = 0;
        }
        else if(state ==3){
          if (continueOptions == null){
            continueOptions = new String[] { "Continue Game", "New Game", "Main menu", "Exit" };
          }
          selection = selection >= continueOptions.length-1 ? 0 : selection+1 ;
        }else if(state ==28&& subSelection<5){
          subSelection++;
        }

        // The course row stops at 4 instead of wrapping.
        if(state ==60 && courseIndex <4){
          courseIndex ++;
        }

        if(state ==140){
          selection = selection++ < 5 ? selection : 0;
        }

        break;
      case Canvas.FIRE:
      case Canvas.KEY_NUM5:
        confirm();
        break;
      default:
        // * and -6 act the same as FIRE.
        if (keyCode == -6 || keyCode==Canvas.KEY_STAR){
          confirm();
        }
        // # and -7 decline sound, or return to the menu from states 14 and 60.
        if(keyCode==-7 || keyCode==Canvas.KEY_POUND){
          switch(state){
          case 1000:
            soundOn = 0;
            state = 1001;
            break;
          case 14:
            state = 1;
            selection = 0;
            break;
          case 60:
            state = 1;
            break;
          }
        }
        break;
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Acts on FIRE, 5, * and key code -6 for the current state.
   */
  private void confirm()
  {
    switch (this.state)
    {
    case 1:
      if (menuItems == null) {
        menuItems = new String[] { 
          "Start Game", 
          "Instructions", 
          "Sound On", 
          "Top Score", 
          "Global Scorecard", 
          "About Nimbleware", 
          "Exit" };
      }

      // Row 2 toggles sound by its label instead of changing state, and keeps the label, soundOn
      // and the music in step.
      if (this.selection == 2) {
        if (menuItems[2].equals("Sound On"))
        {
          menuItems[2] = "Sound Off";
          this.soundOn = 0;
          stopMusic();
        } else if (menuItems[2].equals("Sound Off"))
        {
          menuItems[2] = "Sound On";
          this.soundOn = 1;
          startMusic();
        }
      } else {
        // Any other row goes to state row + 10. For example, Top Score at row 3 gives 13. Start
        // Game gives 10, which paint turns into 60, and its selection is reset first.
        this.state = (this.selection + 10);
        if (this.state == 10) this.selection = 0;
      }

      break;
    case 13:
    case 14:
    case 15:
    case 140:
    case 11:
      this.state = 1;
      break;
    case 60:
      // level takes the course index. The modulo keeps it within 0 to 4.
      this.level = courseIndex;
      this.level %= 5;
      this.state = 63;
      break;
    case 28:
      this.state = 2;
      break;
    case 1000:
      this.soundOn = 1;
      if (this.soundOn == 1) startMusic();
      this.state = 1001;
      break;
    case 1001:
      // The intro picture gives way to state 1002, which loads the menu.
      this.state = 1002;
    }
  }

  // stops the music and frees the menu resources before the game starts
  private void resetState()
  {
    // Music is stopped and midiPlayer closed before it is dropped. After this, startMusic does nothing.
    stopMusic();
    this.state = 0;
    this.frameCounter = 0;
    this.animTick = 0;
    this.selection = 0;
    this.soundOn = 0;
    this.subSelection = 0;
    this.animStep = 0;
    this.walkFrame = 0;
    this.courseIndex = 0;
    this.selectorImage = null;
    this.instructionsImage = null;
    this.titleImage = null;
    this.volumeOnImage = null;
    this.volumeOffImage = null;
    if (this.midiPlayer != null) this.midiPlayer.close();
    this.midiPlayer = null;
    // With the arrays cleared, the menu is rebuilt on next use. Because soundOn is now 0, row 2
    // will read Sound Off.
    this.unusedNames = (this.courseNames = this.continueOptions = this.scorecardText = this.menuItems = this.aboutText = null);
    System.gc();
  }

  private void startMusic()
  {
    if (this.midiPlayer != null)
      try {
        // Loop count 100 plays the tune up to 100 times. The level is set after start so the
        // chosen volume applies.
        midiPlayer.setLoopCount(100);
        midiPlayer.start();
        volumeControl.setLevel(volume*20);
      }
      catch (MediaException e)
      {
      }
  }

  private void stopMusic()
  {
    if (midiPlayer != null)
      try {
        // Stopping keeps the player open, so startMusic can play it again.
        midiPlayer.stop();
      }
    catch (MediaException e)
    {
    }
  }
}
